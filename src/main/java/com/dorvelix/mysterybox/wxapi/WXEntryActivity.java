/*
 * Receives WeChat callbacks through the Umeng library's WXCallbackActivity unchanged.
 */
package com.dorvelix.mysterybox.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
