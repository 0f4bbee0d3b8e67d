/*
 * Hosts a bundled HTML5 game in a WebView built in code and connects it to native ad calls,
 * network-dependent SDK initialization and lifecycle handling. onCreate configures the WebView and
 * loads the local index page. If a network is connected it starts app-level SDK initialization;
 * otherwise it registers a connectivity receiver once per process. It also exposes an object to
 * page script under the name "android". Script calls such as showVideo, pay and GameStart move
 * their work to the UI thread and answer the page by evaluating SDK.* functions. onResume posts a
 * delayed message that reruns initialization when online, and the back key drives the two-press
 * exit in exitGame.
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
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.lemuellabs.h5box.H5BoxWebkit;
import com.net.NetUtil;
import com.net.NetworkStatusReceiver;
import com.elvilia.toponlib.JuHeAdListener;
import com.elvilia.toponlib.JuHeAdSdk;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class MainActivityWebkit extends Activity {

    WebView mWebview ;

    /**
     * Static reference to the most recently created instance, set in onCreate; the script bridge,
     * exitGame and loginCallBack post UI work and look up settings through it.
     */
    public static Activity activity;
    WebSettings mWebSettings;
    /**
     * Static time of the last back press that took the toast branch in exitGame; it starts at 0,
     * so the first press takes the toast branch.
     */
    private static long exitTime;
    ViewGroup vg;
    TextView tishi;
    AudioMngHelper audio;   //游戏音乐管理

    Handler handlertishi = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            tishi.setText("网络不给力，请检查网络后重试");
        }
    };
    /**
     * Handles the message posted from onResume after 2000 ms. If a network is connected at that
     * moment, it calls both InitUtil initializations with empty callbacks, so this happens again
     * each time the message is handled.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (NetUtil.networkIsConnected(activity)) {
                Log.d("qygad", "上报？？？？ ");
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
     * Created during construction on the main thread, so it runs there; it receives the message
     * sent 300 ms after a rewarded video succeeds and tells the page through SDK.videoSuccess(),
     * ignoring the returned value.
     */
    public Handler videoSuccessHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            mWebview.evaluateJavascript("SDK.videoSuccess();", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {

                }
            });

        }
    };

    public Handler handlerinit = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);


        }
    };

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;
        MainApplication.currentActivity = this;
        mWebview = new WebView(this);
        mWebview.getSettings().setJavaScriptEnabled(true);
        //本地页面不可跨域
        mWebview.getSettings().setAllowUniversalAccessFromFileURLs(false);

        mWebview.getSettings().setDomStorageEnabled(true);
        mWebview.getSettings().setAppCacheEnabled(true);
        //设置可获取焦点
        mWebview.setFocusableInTouchMode(true);
        mWebview.setFocusable(true);

        //设置缓存文件路径
        String appCachePath = this.getApplication().getCacheDir().getAbsolutePath(); // cache路径
        // The returned path is discarded; getDir still creates the private "cache" directory when
        // it is missing.
        this.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath(); // data路径
        mWebview.getSettings().setAppCachePath(appCachePath);

        //开启数据库存储
        mWebview.getSettings().setDatabaseEnabled(true);

        //设置缓存模式
        mWebview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // This replaces the LOAD_DEFAULT mode set just above, so cached resources are used
        // whenever present, even if expired, and the network is used only for resources that are
        // not cached.
        mWebview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        //允许访问文件
        mWebview.getSettings().setAllowFileAccess(true);

        mWebSettings = mWebview.getSettings();

        //缩放至屏幕的大小
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Loads the game page from the APK's assets/web folder; the clients and the script
        // interface are attached after this call.
        mWebview.loadUrl("file:///android_asset/web/index.html");
        setContentView(mWebview);

        // A WebView holds only one WebViewClient, so the later setWebViewClient call in this
        // method replaces this one, including its URL override.
        mWebview.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
            }
        });

        //初始化SDK
        if (NetUtil.networkIsConnected(MainActivityWebkit.this)) {
            InitUtil.initAppActivity(new InitUtil.InitEndCallback() {
                @Override
                public void initEnd() {
                    Log.d("ln", "初始化成功里");
                }
            });
        } else {
            //注册网络监听
            if (!MainApplication.registerReceiver) {
                MainApplication.registerReceiver = true;
                NetworkStatusReceiver mNetworkStatusReceiver = new NetworkStatusReceiver();
                final IntentFilter mNetworkFilter = new IntentFilter();
                mNetworkFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                // Registered on the Application context rather than on this activity, so it is not
                // tied to this activity's lifetime.
                MainApplication.application.registerReceiver(mNetworkStatusReceiver, mNetworkFilter);
            }
            Toast.makeText(activity, "请连接网络并重启游戏", Toast.LENGTH_LONG).show();
        }

        // Only methods marked @JavascriptInterface are callable from page script, through
        // window.android, and WebView calls them on a background thread. That is why each method
        // that touches the WebView, the ad SDK or system UI posts its work with runOnUiThread.
        mWebview.addJavascriptInterface(new Object() {

            public String[] payname = {"", "10000金币", "60600金币", "306000金币", "701000金币", "1330000金币", "3450000金币", "特惠礼包", "周卡"};
            public int[] paycount = {0, 100, 600, 3000, 6800, 12800, 32800, 100, 1000};

            @JavascriptInterface
            public void quitgame() {
            }

            @JavascriptInterface
            public void exitGame() {
                System.out.println("JS调Java退出");
        }

            //激励视频
            @JavascriptInterface
            public void showVideo(int x) {
                System.out.println("JS调Java视频广告" + x);
                activity.runOnUiThread(new Runnable() {
            public void run() {
                            JuHeAdSdk.getInstance().showVideo(new JuHeAdListener() {
            @Override
            public void showSuccess() {
                                    Log.d("qygad", "视频播放成功");
                                    videoSuccessHandler.sendEmptyMessageDelayed(1, 300);
                }

            @Override
            public void showFailed() {
                                    Log.d("qygad", "视频失败");
                                    mWebview.evaluateJavascript("SDK.VideoFail();", new ValueCallback<String>() {
                                        @Override
                                        public void onReceiveValue(String value) {

                                        }
                                    });
                }

            @Override
            public void close() {
                                    Log.d("qygad", "视频播放点击关闭");
                                }
                            });

                    }
                });
            }

            //插屏
            @JavascriptInterface
            public void showChaPing(int x) {
                System.out.println("JS调Java插屏广告" + x);
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        JuHeAdSdk.getInstance().showChaPing(new JuHeAdListener() {
                            @Override
                            public void showSuccess() {

                            }

                            @Override
                            public void showFailed() {

                            }

                            @Override
                            public void close() {

                            }
                        });
                    }
                });
            }

            //显示Banner
            @JavascriptInterface
            public void showBanner(int x) {
                System.out.println("JS调Java的Banner广告" + x);
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        JuHeAdSdk.getInstance().showBanner(new JuHeAdListener() {
                            @Override
                            public void showSuccess() {
                                mWebview.requestFocus();
                                mWebview.requestFocusFromTouch();
                            }

                            @Override
                            public void showFailed() {

                            }

                            @Override
                            public void close() {

                            }
                        });
                        SDKDemoUtils.hideBottomUIMenu(activity);
                    }
                });
            }

            @JavascriptInterface
            public void BannerADTop() {
                System.out.println("JS调Java的BannerTop广告");
            }

            @JavascriptInterface
            public void CloseBannerAD() {

            }

            //隐藏Banner广告
            @JavascriptInterface
            public void CloseBannerAD(int x) {
                //隐藏banner
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        JuHeAdSdk.getInstance().closeBanner();
                    }
                });
            }

            // Only hides the system bottom UI again; it does not close the banner.
            @JavascriptInterface
            public void closebanner() {
                Log.d("qygad", "关闭");
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        SDKDemoUtils.hideBottomUIMenu(activity);
                    }
                });
            }

            //用户打点
            @JavascriptInterface
            public void tongji(String eventName) {
                System.out.println("JS调Java的统计=====>" + eventName);
            }

            //游戏开始
            @JavascriptInterface
            public void GameStart() {
                Log.d("qygad", "进入游戏");
                Log.i("qygad", "vg:" + vg);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
                isLoadGame = true;
                loginCallBack();

            }

            @JavascriptInterface
            public void pay(int _id) {
                System.out.println("JS调Java支付" + _id);
                Log.d("qygad", "支付id" + _id);

                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        //模拟支付
                        mWebview.evaluateJavascript("SDK.PaySuccess("+_id+");", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {

                            }
                        });
                        SDKDemoUtils.hideBottomUIMenu(activity);
                    }
                });
            }

            // onBegin, onCompleted and onFailed only log the id they receive.
            @JavascriptInterface
            public void onBegin(String id) {
                Log.d("qygad", "onBegin" + id);
            }

            @JavascriptInterface
            public void onCompleted(String id) {
                Log.d("qygad", "onCompleted" + id);

            }

            @JavascriptInterface
            public void onFailed(String id) {
                Log.d("qygad", "onFailed" + id);

            }

        }, "android");
        // Used only for logging. Progress below 100 and progress equal to 100 print the same line;
        // at 100 the vg field is also logged.
        mWebview.setWebChromeClient(new WebChromeClient() {
            //获取Web页中的标题
            public void onReceivedTitle(WebView view, String title){
                System.out.println("标题在这里");
            }

            //获取加载进度
            public void onProgressChanged(WebView view, int newProgress){
                if (newProgress < 100) {
                    System.out.println("加载进度" + newProgress + "%");
                } else if (newProgress == 100) {
                    System.out.println("加载进度" + newProgress + "%");
                    Log.i("qygad", "" + vg);
                }
            }
        });

        //WebViewClient就是要交给这个WebView的类
        mWebview.setWebViewClient(new WebViewClient(){
            //开始加载
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                System.out.println("开始加载了");
            }
            //加载结束
            @Override
            public void onPageFinished(final WebView view, String url) {
                System.out.println("结束加载了");
            }
        });

        new H5BoxWebkit(activity, mWebview);

        audio = new AudioMngHelper(this);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        System.out.println("-------------onKeyDown--------keyCode" + keyCode);

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mWebview.goBack();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    exitGame();
                }
            });
        }
        return false;
    }

    public void tanchuan() {
    }

    /**
     * 退出游戏
     */
    public void exitGame() {
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(activity, "再按一次退出游戏", Toast.LENGTH_SHORT).show();
                    FirstActivity.activity.finish();
                }
            });
            // Recorded on the calling thread right away, not inside the posted Runnable, so a
            // quick second press compares against it at once.
            exitTime = System.currentTimeMillis();
        } else {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    activity.finish();
                    FirstActivity.activity.finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }
            });
        }
    }

    @Override
    protected void onPause() {
        mWebview.onPause();
        super.onPause();
        MainApplication.isQianTai = false;
        SDKDemoUtils.hideBottomUIMenu(activity);
    }

    @Override
    protected void onResume() {
        mWebview.onResume();
        mWebview.resumeTimers();
        super.onResume();
        MainApplication.isQianTai = true;
        mHandler.sendEmptyMessageDelayed(1, 2000);
        SDKDemoUtils.hideBottomUIMenu(activity);
    }

    @Override
    protected void onDestroy() {
        if (mWebview != null) {
            mWebview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebview.clearHistory();
            ((ViewGroup) mWebview.getParent()).removeView(mWebview);
            mWebview.destroy();
            mWebview = null;
        }
        super.onDestroy();
    }

    //测试获取网络是否可用
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo networkinfo = cm.getActiveNetworkInfo();
            if (networkinfo == null || !networkinfo.isConnected() || !networkinfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                return false;
            }
            return true;
        }
        return false;
    }

    //测试获取网络是否正常
    public static final boolean ping() {
        String result = null;
        Process p = null;
        try {
            String ip = "www.baidu.com";
            p = Runtime.getRuntime().exec("ping -c 3 -w 100 " + ip);
            // 读取ping的内容，可以不加
            InputStream input = p.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(input));
            StringBuffer stringBuffer = new StringBuffer();
            String content = "";
            while ((content = in.readLine()) != null) {
                stringBuffer.append(content);
            }
            System.out.println("------ping-----result content : " + stringBuffer.toString());
            int status = p.waitFor();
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

    // 获得设备ID
    public static String getIMEI(Context context) {
        // Returns the ANDROID_ID setting, which loginCallBack sends to the page as the login id.
        return Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * loginUID, isCallback and isLoadGame together make loginCallBack notify the page at most
     * once, and only after GameStart.
     */
    public String loginUID = "";
    public boolean isCallback = false;
    public boolean isLoadGame = false;

    /**
     * The checks stop early in this order: the game not yet started, an empty id, or the page
     * already notified. Only then is isCallback set, so later GameStart calls do nothing. With id
     * abc, the page runs SDK.LoginFinish("abc"); the id is wrapped in quotes as a script string.
     */
    public void loginCallBack() {
        loginUID = getIMEI(activity);
        Log.d("qygad", "loadgame" + isLoadGame + "   loginuid = " + loginUID + "   isCallback ==" + isCallback);
        if (isLoadGame == false) {
            return;
        }
        if ("".equals(loginUID)) {
            return;
        }
        if (isCallback) {
            return;
        }
        isCallback = true;
        Log.d("qygad", "callback js login == " + loginUID);
        Log.d("qygad", "SDK.LoginFinish(" + loginUID + ");");
        activity.runOnUiThread(new Runnable() {
            public void run() {
                mWebview.evaluateJavascript("SDK.LoginFinish(\"" + loginUID + "\");", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
            }
        });
    }
}
