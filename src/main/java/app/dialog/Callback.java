package app.dialog;

/**
 * Delivers a request's path with its error message, or a parsed result with its path and message.
 */
public interface Callback {
    void onResult(String url, String msg);
    <T> void onGenericResult(T data, String urlType, String msg);

}
