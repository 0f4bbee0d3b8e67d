/*
 * Launcher activity that shows a timed logo, asks for phone-state and storage permissions, then
 * opens either the SDK splash or the web view directly, depending on connectivity. Granted and
 * denied both lead to checkUpdate, which runs the first-stage SDK init when online and then
 * StartX5Activity. Offline, it registers one app-wide connectivity receiver and shows a toast
 * asking the user to reconnect. Online, StartX5Activity opens DGSplashActivity1 without finishing
 * this activity, which is why that splash closes it through the static activity field.
 */
package com.example.carson_ho.webview_demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.net.NetUtil;
import com.net.NetworkStatusReceiver;
import com.wmdl.zw.R;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;

public class FirstActivity extends Activity {
    /**
     * Static handle to the live instance, read by DGSplashActivity1 to finish it and used here as
     * the toast context.
     */
    public static Activity activity;
    /**
     * Display time in milliseconds for each logo, index-aligned with logos, so it needs at least
     * as many entries.
     */
    long delays[];
    int logos[] ;
    ImageView iv;
    TextView tishi;
    /**
     * Index of the logo on screen; starts at 0 and only postDelay advances it.
     */
    int ind;
    ViewGroup vg;
    private static final int REQUEST_CODE_SETTING = 1024;

    private boolean isX5Acitivy = false;
    private boolean isX5TopAcitivty = false;
    /**
     * Becomes true once the last logo's delay has run out.
     */
    public boolean logosEnd = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Set before the permission flow because InitUtil passes currentActivity to both SDK
        // inits.
        MainApplication.currentActivity =  this;
        logos = new int[]{
                R.drawable.jiankang
        };
        delays = new long[]{1000};
        iv = new ImageView(this);
        iv.setBackgroundResource(logos[ind]);
        setContentView(iv);
        postDelay();
        // When the launcher starts this activity on top of an existing task, it closes itself so
        // that task is shown instead of a second start; postDelay has already been queued by then.
        if(!isTaskRoot()){
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                finish();
                return;
            }
        }
        requestPermission();
    }

    /**
     * The granted and the denied path both continue to checkUpdate, so startup goes on whatever
     * the user picks.
     */
    private void requestPermission() {
        //请求手机硬件信息读取和存储卡读取权限
        AndPermission.with(this)
                .runtime()
                .permission(
                        Permission.READ_PHONE_STATE,
                        Permission.WRITE_EXTERNAL_STORAGE
                )
                .rationale(new RuntimeRationale())
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        Log.e("ryw", "用户授权");
                        checkUpdate();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        Log.d("ryw", "onDenied===========");
                        checkUpdate();
                    }
                })
                .start();
    }

    /**
     * Display setting dialog.
     */
    private void showSettingDialog(Context context, final List<String> permissions) {
        // Turns the permission constants into readable names joined one per line; the dialog
        // cannot be dismissed by tapping outside, and its positive button opens system settings
        // via setPermission.
        List<String> permissionNames = Permission.transformText(context, permissions);
        String message = "请给予以下权限：" + TextUtils.join("\n", permissionNames);

        new AlertDialog.Builder(context).setCancelable(false)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setPermission();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();

    }

    /**
     * Set permissions.
     */
    private void setPermission() {
        // Opens the app's permission settings screen, tagging that launch with
        // REQUEST_CODE_SETTING, 1024.
        AndPermission.with(this)
                .runtime()
                .setting()
                .start(REQUEST_CODE_SETTING);
    }

    private void checkUpdate() {
        // The callback fires right after InitUtil requests the first-stage init, not after the SDK
        // reports success.
        if (NetUtil.networkIsConnected(this)){
            InitUtil.initFirstActivity(new InitUtil.InitEndCallback() {
                @Override
                public void initEnd() {
                    StartX5Activity();
                }
            });
        }else {
            // The application-wide flag keeps the connectivity receiver registered at most once,
            // however many launch screens pass through here.
            if (!MainApplication.registerReceiver) {
                MainApplication.registerReceiver = true;
                NetworkStatusReceiver receiver = new NetworkStatusReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                MainApplication.application.registerReceiver(receiver, filter);
            }
            Toast.makeText(activity, "请连接网络并重启游戏", Toast.LENGTH_LONG).show();
            // StartX5Activity checks connectivity again, so if the link came back in between, its
            // online path runs.
            StartX5Activity();
        }
    }


    private void StartX5Activity() {

        // Online: start the activity-level SDK init, then open the SDK splash; this activity stays
        // alive beneath it.
        if (NetUtil.networkIsConnected(this)) {
            InitUtil.initAppActivity(new InitUtil.InitEndCallback() {
                @Override
                public void initEnd() {
                    Log.d("ln", "初始化成功里");
                }
            });

            Intent intent = new Intent(this, DGSplashActivity1.class);//此类需要继承DGSplashActivity
            startActivity(intent);
        } else {
            // Offline: go straight to the web view screen, which also finishes this activity, then
            // register the receiver and show the toast.
            StartX5ActivityMeiWang();
            if (!MainApplication.registerReceiver) {
                MainApplication.registerReceiver = true;
                NetworkStatusReceiver receiver = new NetworkStatusReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                MainApplication.application.registerReceiver(receiver, filter);
            }
            Toast.makeText(activity, "请连接网络并重启游戏", Toast.LENGTH_LONG).show();
        }

    }

    private void StartX5ActivityMeiWang() {
        Intent intent;
        // API 23 and up gets the plain WebView screen; older versions get MainActivity; either way
        // this activity then finishes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.d("qygad", "No  X5=========");
            intent = new Intent(this, MainActivityWebkit.class);
        } else {
            Log.d("X5", "use x5 kit");
            intent = new Intent(this, MainActivity.class);
        }
        startActivity(intent);
        finish();
    }


    /**
     * Shown when AndPermission asks for a rationale; Continue resumes the pending request through
     * the executor and Cancel abandons it.
     */
    final class RuntimeRationale implements Rationale<List<String>> {

        @Override
        public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
            List<String> permissionNames = Permission.transformText(context, permissions);
            String message = "为保证游戏正常运行请授权";

            new AlertDialog.Builder(context).setCancelable(false)
                    .setTitle("提示")
                    .setMessage(message)
                    .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            executor.execute();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            executor.cancel();
                        }
                    })
                    .show();
        }
    }

    /**
     * Each call queues one step on the calling thread's looper, the main thread here, after
     * delays[ind] ms; the step advances ind and either shows the next logo and re-queues, or marks
     * the end. With one logo and delays {1000}, after 1000 ms ind becomes 1, which equals
     * logos.length, so logosEnd is set and nothing more is queued.
     */
    public void postDelay(){
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                ind++;
                if (ind >= logos.length){
                    logosEnd = true;
                }else {
                    iv.setBackgroundResource(logos[ind]);
                    postDelay();
                }
            }
        }, delays[ind]);
    }
    /**
     * On any message, builds the loading overlay only the first time, since vg stays set
     * afterwards, with a loading caption and an animated image, and lays it over the whole screen.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (vg == null) {
                LayoutInflater factory = LayoutInflater.from(activity);
                vg = (ViewGroup) factory.inflate(R.layout.loading, null);
                ImageView imageView = vg.findViewById(R.id.imageView3);

                tishi = vg.findViewById(R.id.textView2);
                tishi.setText("加载中.......");
                // The X scale runs from 0 to 1, pivoting on the left edge and the vertical centre,
                // so the image grows left to right every 1000 ms, over and over.
                ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 1, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, .5f);
                scaleAnimation.setRepeatCount(Animation.INFINITE);
                scaleAnimation.setDuration(1000);
                imageView.startAnimation(scaleAnimation);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                // addContentView stacks the overlay on top of the logo view instead of replacing
                // it.
                addContentView(vg, lp);
            }
        }
    };

}
