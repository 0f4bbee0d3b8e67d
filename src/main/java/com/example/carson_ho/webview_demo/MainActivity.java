/*
 * Hosts a WebView from the com.tencent.smtt library that loads a bundled HTML game page from
 * assets and exposes a Java bridge object to its JavaScript as "android". Page calls reach the
 * bridge on a WebView thread and are posted to the UI thread, where they drive the JuHeAdSdk ad
 * calls. Results go back to the page by evaluating SDK.* functions such as SDK.videoSuccess,
 * SDK.PaySuccess and SDK.LoginFinish. The isLoadGame, isCallback and loginUID fields gate a
 * one-time login callback to the page. Network state decides whether InitUtil runs in onCreate,
 * and each onResume schedules a delayed retry.
 */
package com.example.carson_ho.webview_demo;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.TextView;
import android.widget.Toast;

import com.lemuellabs.h5box.H5Box;
import com.net.NetUtil;
import com.net.NetworkStatusReceiver;
import com.elvilia.toponlib.JuHeAdListener;
import com.elvilia.toponlib.JuHeAdSdk;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class MainActivity extends Activity {
    /**
     * Set to this in onCreate, so the anonymous bridge, listener and handler classes can reach the
     * activity even when they run off the UI thread.
     */
    public Activity activity;

    WebView mWebview;
    WebSettings mWebSettings;
    AudioMngHelper audio;
    ViewGroup vg;

    TextView tishi;

    /**
     * Any message replaces the tishi text with the network-failure notice. The no-argument Handler
     * binds to the looper of the constructing thread, which is the main thread for an activity.
     */
    Handler handlertishi = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            tishi.setText("网络不给力，请检查网络后重试");
        }
    };


    /**
     * Ignores the message contents and tells the page a video ad finished by calling
     * SDK.videoSuccess(). showVideo posts to it with a 300 ms delay.
     */
    public Handler videoSuccessHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mWebview.evaluateJavascript("SDK.videoSuccess();", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {

                }
            });
        }
    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be assigned before any code below reads activity, such as the network check and the
        // bridge methods.
        activity = this;
        MainApplication.currentActivity = this;  //设置当前的activity
        mWebview = new WebView(this);
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.getSettings().setAllowUniversalAccessFromFileURLs(false);
        mWebview.getSettings().setDomStorageEnabled(true);
        mWebview.getSettings().setAppCacheEnabled(true);
        mWebview.setFocusableInTouchMode(true);
        mWebview.setFocusable(true);
        // The application cache directory becomes the WebView app-cache path a few lines below.
        String appCachePath = this.getApplication().getCacheDir().getAbsolutePath();
        getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        mWebview.getSettings().setAppCachePath(appCachePath);
        mWebview.getSettings().setDatabaseEnabled(true);
        mWebview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWebview.getSettings().setAllowFileAccess(true);
        mWebSettings = mWebview.getSettings();
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // The asset URL resolves to assets/web/index.html inside the APK, so the first page needs
        // no network.
        mWebview.loadUrl("file:///android_asset/web/index.html");
        setContentView(mWebview);
        mWebview.setWebViewClient(new WebViewClient() {
            // Returning true after loading the URL itself keeps every link navigation inside this
            // WebView instead of passing it to another app.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //使用WebView加载显示url
                view.loadUrl(url);
                return true;
            }

            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
            }

        });

        // If online, initialisation starts at once. If offline, a connectivity receiver is
        // registered and the user is asked to reconnect and restart.
        if (NetUtil.networkIsConnected(activity)) {


            InitUtil.initAppActivity(new InitUtil.InitEndCallback() {
                @Override
                public void initEnd() {

                }
            });

        } else {
            // 注册网络状态广播接收器
            if (MainApplication.registerReceiver == false) {
                // The static flag lets at most one receiver be registered per process, even if the
                // activity is recreated while offline. Registering on the application context
                // means the receiver is not tied to this activity.
                MainApplication.registerReceiver = true;
                NetworkStatusReceiver networkStatusReceiver = new NetworkStatusReceiver();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                MainApplication.application.registerReceiver(networkStatusReceiver, intentFilter);
            }
            Toast.makeText(activity, "请连接网络并重启游戏", Toast.LENGTH_LONG).show();
        }


        // Only methods marked @JavascriptInterface are callable from page script as
        // android.name(...). They run on a WebView worker thread, which is why UI and SDK work is
        // wrapped in runOnUiThread.
        mWebview.addJavascriptInterface(new Object() {

            // payname and paycount are parallel arrays indexed by pay id, with index 0 as a blank
            // entry. For example, id 3 pairs "306000金币" with 3000.
            public String[] payname = new String[]{"", "10000金币", "60600金币", "306000金币", "701000金币", "1330000金币",
                    "3450000金币", "特惠礼包", "周卡"};
            public int[] paycount = new int[]{0, 100, 600, 3000, 6800, 12800, 32800, 100, 1000};

            //退出游戏按钮
            @JavascriptInterface
            public void exitGame() {
                System.out.println("JS调Java退出");
            }

            //退出游戏按钮
            @JavascriptInterface
            public void quitgame() {
                // finish() followed by System.exit(0) ends the whole process, not just this
                // activity.
                activity.finish();
                System.exit(0);
            }

            //广告按钮开关
            @JavascriptInterface
            public boolean showGGBtn(int _id) {
                System.out.println("JS调Java按钮判断了");
                // Returns true for every id, so the page treats the ad button as always enabled.
                return true;
            }

            //显示插屏广告
            @JavascriptInterface
            public void showChaPing(final int _id) {
                System.out.println("JS调Java插屏广告" + _id);

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // All three listener callbacks are empty, so the page gets no result from
                        // an interstitial.
                        JuHeAdSdk.getInstance().showChaPing(new JuHeAdListener() {
                            @Override
                            public void close() {

                            }

                            @Override
                            public void showFailed() {

                            }

                            @Override
                            public void showSuccess() {

                            }
                        });
                    }
                });
            }

            @JavascriptInterface
            public void CloseBannerAD() {

            }

            @JavascriptInterface
            public void closebanner() {
                Log.d("qygad", "关闭");

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This only re-hides the system bars; the banner is closed by the int
                        // overload of CloseBannerAD.
                        SDKDemoUtils.hideBottomUIMenu(activity);
                    }
                });
            }

            @JavascriptInterface
            public void CloseBannerAD(final int _id) {

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JuHeAdSdk.getInstance().closeBanner();
                    }
                });
            }

            //显示Banner广告
            @JavascriptInterface
            public void showBanner(final int _id) {
                System.out.println("JS调Java的Banner广告" + _id);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The system bars are hidden before the banner is shown. On success, focus
                        // is returned to the WebView so the game keeps receiving touch and key
                        // input.
                        SDKDemoUtils.hideBottomUIMenu(activity);
                        JuHeAdSdk.getInstance().showBanner(new JuHeAdListener() {
                            @Override
                            public void showSuccess() {
                                mWebview.requestFocus();
                                mWebview.requestFocusFromTouch();
                            }

                            @Override
                            public void close() {

                            }

                            @Override
                            public void showFailed() {

                            }
                        });
                    }
                });

            }

            //显示视频广告
            @JavascriptInterface
            public void showVideo(final int _id) {
                System.out.println("JS调Java视频广告" + _id);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JuHeAdSdk.getInstance().showVideo(new JuHeAdListener() {
                            @Override
                            public void showSuccess() {
                                Log.d("qygad", "视频播放成功");
                                // Success reaches the page through videoSuccessHandler 300 ms
                                // later rather than directly from this callback.
                                videoSuccessHandler.sendEmptyMessageDelayed(1, 300);
                            }

                            @Override
                            public void close() {
                                Log.d("qygad", "视频播放点击关闭");
                            }

                            @Override
                            public void showFailed() {
                                // Failure is reported as SDK.VideoFail(), with a different
                                // capitalisation from SDK.videoSuccess(), so the page must define
                                // both names exactly as written.
                                mWebview.evaluateJavascript("SDK.VideoFail();", new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String value) {

                                    }
                                });
                                Log.d("qygad", "视频失败");
                            }
                        });
                    }
                });
            }


            //执行支付
            @JavascriptInterface
            public void pay(final int _id) {
                System.out.println("JS调Java支付" + _id);
                Log.d("qygad", "支付id" + _id);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // No payment step runs here: the page is told at once that the same id
                        // succeeded. For example, pay(4) evaluates "SDK.PaySuccess(4);".
                        mWebview.evaluateJavascript("SDK.PaySuccess(" + _id + ");", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {

                            }
                        });
                        SDKDemoUtils.hideBottomUIMenu(activity);
                    }
                });
            }

            //统计
            @JavascriptInterface
            public void tongji(String str) {
                System.out.println("JS调Java的统计=====>" + str);
            }


            /**
             * 视频广告播放开始
             */
            @JavascriptInterface
            public void onBegin(String id) {
                Log.d("qygad", "onBegin" + id);
            }

            /**
             * 视频广告播放完成
             */
            @JavascriptInterface
            public void onCompleted(String id) {
                Log.d("qygad", "onCompleted" + id);
            }

            /**
             * 广告播放失败
             */
            @JavascriptInterface
            public void onFailed(String id) {
                Log.d("qygad", "onFailed" + id);
            }

            @JavascriptInterface
            public void GameStart() {
                Log.d("qygad", "进入游戏");
                // loginUID is still empty here on the first call, because loginCallBack below is
                // what assigns it.
                Log.d("qygad", "uid ==" + loginUID);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });

                // The flag must be set before loginCallBack, which returns early while isLoadGame
                // is false.
                isLoadGame = true;
                loginCallBack();
            }


        }, "android");


        // Both callbacks only log the title and load progress.
        mWebview.setWebChromeClient(new WebChromeClient() {
            public void onReceivedTitle(WebView view, String title) {
                System.out.println("标题在这里");
            }

            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress < 100) {
                    System.out.println("加载进度" + newProgress + "%");
                } else if (newProgress == 100) {
                    System.out.println("加载进度" + newProgress + "%");
                }
            }
        });


        // Both callbacks only log when a page load starts and finishes.
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap facIcon) {
                System.out.println("开始加载了");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                System.out.println("结束加载了");
            }
        });


        // H5Box is given both the activity and the WebView after the bridge and clients are in
        // place.
        new H5Box(activity, mWebview);

        audio = new AudioMngHelper(this);


    }



    public void tanchuan() {

    }

    private void login() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override

    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        System.out.println("-------------onKeyDown--------keyCode" + keyCode);

        //在主页面按返回键会进入这里
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mWebview.goBack(); //goBack()表示返回WebView的上一页面
            exitGame();
        }
        return false;
    }

    /**
     * Static, so the time of the last prompting back press, in epoch milliseconds, is shared
     * across activity instances in the process.
     */
    private static long exitTime = 0;

    public void exitGame() {

        // Starting from 0, the first press always prompts. For example, a press at t=10000 shows
        // the toast and stores 10000. A press at 11500 differs by 1500, which is not above 2000,
        // so it exits. A press at 12500 instead would prompt again.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, "再按一次退出游戏", Toast.LENGTH_SHORT).show();
                }
            });
            exitTime = System.currentTimeMillis();

        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.finish();
                    // Killing the process right after finish() means no later lifecycle or cleanup
                    // code in the process runs.
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }
            });

        }


    }

    @Override
    protected void onPause() {
        // Pauses the WebView's page activity before the activity itself pauses.
        // MainApplication.isQianTai then records that the app is no longer in the foreground.
        mWebview.onPause(); // 调用页面的onPause()代表WebView的状态

        super.onPause();

        SDKDemoUtils.hideBottomUIMenu(activity);
        MainApplication.isQianTai = false;
    }

    @Override
    protected void onResume() {
        mWebview.onResume(); // 调用页面的onResume()代表WebView的状态
        // resumeTimers restarts the WebView's JavaScript timers, which pauseTimers would have
        // stopped for all WebViews in the process.
        mWebview.resumeTimers();
        super.onResume();
        MainApplication.isQianTai = true;
        SDKDemoUtils.hideBottomUIMenu(activity);

        // Each resume queues another init attempt 2000 ms later, so resuming twice quickly queues
        // two.
        mHandler.sendEmptyMessageDelayed(1, 2000);
    }

    @Override
    protected void onDestroy() {
        // 释放WebView
        if (mWebview != null) {
            // Loads a blank page and drops history before detaching and destroying. The view is
            // removed from its parent, the content frame set by setContentView, before destroy()
            // is called, and the field is then cleared.
            mWebview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebview.clearHistory();
            ((ViewGroup) mWebview.getParent()).removeView(mWebview);
            mWebview.destroy();
            mWebview = null;
        }
        super.onDestroy();
    }


    /**
     * 判断手机网络是否可用
     */

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                if (info.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    public static final boolean ping() {
        String result = null;
        Process p = null;
        try {
            String ip = "www.baidu.com";// ping 的地址，可以换成任何一种可靠的外网
            // Sends three probes with a 100-second overall deadline. The call blocks the calling
            // thread until ping exits.
            p = Runtime.getRuntime().exec("ping -c 3 -w 100 " + ip);// ping网址3次

            // ping的状态
            InputStream input = p.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(input));
            StringBuffer stringBuffer = new StringBuffer();
            String content = "";
            // All output is drained before waitFor, so a full output pipe cannot stall the child
            // process.
            while ((content = in.readLine()) != null) {
                stringBuffer.append(content);
            }
            System.out.println("------ping-----result "
                    + "content : " + stringBuffer.toString());
            // ping的状态
            int status = p.waitFor();
            // Exit status 0 is the only success. result is only used for the log line in the
            // finally block.
            if (status == 0) {
                result = "success";
                return true;
            } else {
                result = "failed";
            }
        } catch (IOException e) {
            result = "IOException";
        } catch (InterruptedException e) {
            result = "InterruptedException";
        } finally {
            if (p != null) p.destroy();
            System.out.println("------result-----result =  " + result);
        }
        return false;
    }

    /**
     * Empty until loginCallBack fills it with the device's ANDROID_ID.
     */
    public String loginUID = "";

    /**
     * 获取设备的 ANDROID_ID
     *
     * @param context
     * @return ANDROID_ID
     */

    public static String getIMEI(Context context) {
        // Reads the ANDROID_ID string through the content resolver; the returned value can be
        // null.
        return Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Set once the login has been reported, so SDK.LoginFinish reaches the page at most once per
     * activity instance.
     */
    public boolean isCallback = false;

    public void loginCallBack() {
        loginUID = getIMEI(activity);

        Log.d("qygad", loginUID);
        Log.d("qygad", "loadgame" + isLoadGame + "   loginuid = " + loginUID + "   isCallback ==" + isCallback);
        // All three guards must pass. The page must have called GameStart, the id must be
        // non-empty, and no earlier report may have been sent. If any guard fails, the call does
        // nothing and can be retried by a later GameStart.
        if (isLoadGame == false) return;
        if ("".equals(loginUID)) return;
        if (isCallback == true) return;
        isCallback = true;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The id is embedded between double quotes as a JavaScript string literal, for
                // example SDK.LoginFinish("abc123");.
                mWebview.evaluateJavascript("SDK.LoginFinish(\"" + loginUID + "\");", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
            }
        });
    }

    /**
     * Set only by the bridge's GameStart, marking that the page has reached the game.
     */
    public boolean isLoadGame = false;


    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // When online, runs initFirstActivity and then initAppActivity, both with empty
            // completion callbacks. When offline it does nothing until the next onResume posts
            // again.
            if (NetUtil.networkIsConnected(activity)) {
                InitUtil.initFirstActivity(new InitUtil.InitEndCallback() {
                    @Override
                    public void initEnd() {
                    }
                });
                InitUtil.initAppActivity(new InitUtil.InitEndCallback() {
                    @Override
                    public void initEnd() {
                    }
                });
            }
        }
    };

    /**
     * Applies only the default Handler handling to any message it receives.
     */
    public Handler handlerinit = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
}
