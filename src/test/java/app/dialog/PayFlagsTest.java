/*
 * Checks that both PayFlags values start at 0 and are stored apart from each other.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;

import com.cj.frame.mylibrary.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PayFlagsTest {
    @Before
    public void setUp() {
        Utils.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void flagsAreStoredApartAndReadBack() {
        assertEquals(0, PayFlags.INSTANCE.getShowWxPay());
        PayFlags.INSTANCE.setShowWxPay(1);
        assertEquals(1, PayFlags.INSTANCE.getShowWxPay());
        // Setting the WeChat flag to 1 leaves the Alipay flag at 0, so the two flags use separate
        // keys.
        assertEquals(0, PayFlags.INSTANCE.getShowAliPay());
    }
}
