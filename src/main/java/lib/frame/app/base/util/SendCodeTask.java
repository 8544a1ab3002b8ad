package lib.frame.app.base.util;

import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

/**
 * The countdown after an SMS code is sent: the TextView is disabled and shows the seconds left
 * ("59s", "58s", ...); at the end it is enabled again with the text regetTextId. execute takes
 * the tick length in milliseconds.
 */
public class SendCodeTask extends AsyncTask<Integer, Integer, Void> {
    private final TextView view;
    private final int seconds;
    private final int regetTextId;

    public SendCodeTask(View view, int seconds, int regetTextId) {
        this.view = (TextView) view;
        this.seconds = seconds;
        this.regetTextId = regetTextId;
    }

    @Override
    protected void onPreExecute() {
        view.setEnabled(false);
        view.setText(seconds + "s");
    }

    @Override
    protected Void doInBackground(Integer... interval) {
        for (int left = seconds - 1; left >= 0 && !isCancelled(); left--) {
            try {
                Thread.sleep(interval[0]);
            } catch (InterruptedException e) {
                return null;
            }
            publishProgress(left);
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... left) {
        view.setText(left[0] + "s");
    }

    @Override
    protected void onPostExecute(Void result) {
        view.setEnabled(true);
        view.setText(regetTextId);
    }
}
