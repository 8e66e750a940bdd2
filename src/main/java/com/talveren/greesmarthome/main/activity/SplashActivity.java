package com.talveren.greesmarthome.main.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.movie.core.account.AccountManager;
import app.movie.core.ad.constant.AdConstants;
import app.movie.core.ad.listener.SplashAdListener;
import app.movie.core.ad.manager.AdConfigManager;
import app.movie.core.ad.manager.AdReportManager;
import app.movie.core.ad.manager.GdtAdManager;
import app.movie.core.ad.manager.KsAdManager;
import app.movie.core.ad.manager.TopOnAdManager;
import app.movie.core.ad.manager.TtAdManager;
import app.movie.core.callback.RequestCallback;
import app.movie.core.device.DeviceInfo;
import app.movie.core.util.PermissionUtil;
import app.sdk.analytics.core.api.Analytics;

import com.anythink.natives.Native;
import com.anythink.splashad.api.ATSplashAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.talveren.greesmarthome.MovieApplication;
import com.talveren.greesmarthome.R;
import com.talveren.greesmarthome.adv.data.PostConfig;
import com.talveren.greesmarthome.base.BaseActivity;
import com.talveren.greesmarthome.entity.AppConfig;
import com.talveren.greesmarthome.game.activity.FullGameActivity;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.qq.e.ads.splash.SplashAD;

public class SplashActivity extends BaseActivity implements RequestCallback, SplashAdListener {

    public FrameLayout adContainer;

    public boolean adFinished = false;

    public boolean configLoaded = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setFullScreen(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
    }

    // 检查手机权限
    private void checkPhonePermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            startAds(true);
            return;
        }
        if (PermissionUtil.getInstance().hasPermission(getApplicationContext(),
                Manifest.permission.READ_PHONE_STATE)) {
            startAds(true);
        } else {
            try {
                // 检查是否有必要的Permission，READ_PHONE_STATE
                int checkCallPhonePermission = ContextCompat
                        .checkSelfPermission(SplashActivity.this,
                                Manifest.permission.READ_PHONE_STATE);
                if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) { // 没有权限
                    ActivityCompat
                            .requestPermissions(
                                    SplashActivity.this,
                                    new String[]{
                                            Manifest.permission.READ_PHONE_STATE},
                                    100);
                } else { // 有权限
                    startAds(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
                startAds(false);
            }
        }
    }

    @Override
    public void initData() {
        loadConfig();
    }

    private void loadConfig() {
        AccountManager.getInstance().loadConfig(new RequestCallback() {
            @Override
            public void onSuccess(Object obj) {
                AppConfig config = (AppConfig) obj;
                MovieApplication.getInstance().setMobSdk(config.getMob_sdk());
                checkPhonePermission();
            }

            @Override
            public void onFailure(int errCode, String msg) {
                if (!isFinishing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this)
                            .setTitle("失败")
                            .setMessage(msg)
                            .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    loadConfig();
                                }
                            })
                            .setNegativeButton(null, null);
                    builder.create().show();
                }
            }
        });
    }

    @Override
    public void onSuccess(Object obj) {
        configLoaded = true;
        jumpToNextPage();
    }

    @Override
    public void onFailure(int errCode, String msg) {
        if (!isFinishing()){
            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setTitle("登录失败")
                    .setMessage(msg)
                    .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            startAds(true);
                        }
                    })
                    .setNegativeButton(null,null);
            builder.create().show();
        }
    }

    private void jumpToNextPage() {
        boolean loggedIn = AccountManager.getInstance().isReady();
        if (adFinished && configLoaded && loggedIn){
            if (AccountManager.getInstance().isGameOnly() || "1".equals(AccountManager.getInstance().getConfig().getIs_majia())){
                Intent intent = new Intent(getApplicationContext(), FullGameActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }else{
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public void onTTSplashLoaded(TTSplashAd tt) {
        if (isFinishing()){
            return;
        }
        if (adContainer != null && tt!=null){
            adContainer.removeAllViews();
            adContainer.addView(tt.getSplashView());
        }else{
            onNoAd();
        }
    }

    @Override
    public void onGdtSplashLoaded(SplashAD ad) {
        if (isFinishing()){
            return;
        }
        if (adContainer != null && ad!=null){
            adContainer.removeAllViews();
            ad.showAd(adContainer);
        }else{
            onNoAd();
        }
    }

    @Override
    public void onNoAd() {
        adFinished = true;
        jumpToNextPage();
    }

    @Override
    public void onKsSplashLoaded(KsSplashScreenAd ad, final String adSource) {
        if (isFinishing()){
            return;
        }
        KsSplashScreenAd.SplashScreenAdInteractionListener listener =
                new KsSplashScreenAd.SplashScreenAdInteractionListener() {

                    @Override
                    public void onAdClicked() {
                        onClick();
                    }

                    @Override
                    public void onAdShowEnd() {
                        onClose();
                        KsAdManager.getInstance().destroySplash();
                    }

                    @Override
                    public void onSkippedAd() {
                        onClose();
                        KsAdManager.getInstance().destroySplash();
                    }

                    @Override
                    public void onDownloadTipsDialogShow() {

                    }

                    @Override
                    public void onDownloadTipsDialogCancel() {

                    }

                    @Override
                    public void onDownloadTipsDialogDismiss() {

                    }

                    @Override
                    public void onAdShowError(int i, String s) {
                        KsAdManager.getInstance().destroySplash();
                        onError(i, s);
                    }

                    @Override
                    public void onAdShowStart() {
                        AdReportManager.getInstance().report(AdConstants.SOURCE_KS, AdConstants.TYPE_SPLASH, AdConstants.EVENT_SHOW, adSource);
                        onShow();
                    }
                };

        Fragment fragment = ad.getFragment(listener);
        getSupportFragmentManager().beginTransaction().replace(R.id.ad_container, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onTopOnSplashLoaded(ATSplashAd ad) {
        if (isFinishing()){
            return;
        }
        if (adContainer != null && ad!=null){
            adContainer.removeAllViews();
            ad.show(this, adContainer);
        }else{
            onNoAd();
        }
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onClick() {

    }

    @Override
    public void onClose() {
        adFinished = true;
        jumpToNextPage();
    }

    @Override
    public void onError(int code, String message) {
        adFinished = true;
        jumpToNextPage();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (100 == requestCode) {
            if (PermissionUtil.getInstance().hasPermission(getApplicationContext(),
                    Manifest.permission.READ_PHONE_STATE)) {
                startAds(true);
            } else {
                startAds(false);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (null != grantResults && grantResults.length > 0) {
            if (PermissionUtil.getInstance().hasPermission(getApplicationContext(),
                    Manifest.permission.READ_PHONE_STATE)) {
                startAds(true);
            } else {
                startAds(false);
            }
        }
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {// 捕捉返回事件按钮
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 启动页不响应返回键
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adContainer != null){
            adContainer.removeAllViews();
        }
    }

    private void startAds(boolean hasPhonePermission){
        Analytics.init(DeviceInfo.getInstance().getDeviceId());
        AccountManager.getInstance().login(this);
        Native.getInstance().setTag("liao");
        PostConfig postConfig = AdConfigManager.getInstance().getSplashConfig();
        if (postConfig == null || TextUtils.isEmpty(postConfig.getAd_source()) || TextUtils.isEmpty(postConfig.getAd_code())){
            adFinished = true;
        }else{
            adContainer = findViewById(R.id.ad_container);
            if (AdConstants.SOURCE_KS.equals(postConfig.getAd_source())){
                KsAdManager.getInstance().loadSplash(postConfig.getAd_code(), this);
            }else if (AdConstants.SOURCE_GDT.equals(postConfig.getAd_source())){
                GdtAdManager.getInstance().loadSplash(postConfig.getAd_code(), adContainer, this);
            }else if (AdConstants.SOURCE_TT.equals(postConfig.getAd_source())){
                TtAdManager.getInstance().loadSplash(postConfig.getAd_code(), this);
            }else if (AdConstants.SOURCE_TOPON.equals(postConfig.getAd_source())){
                TopOnAdManager.getInstance().loadSplash(postConfig.getAd_code(), this);
            }else{//不在白名单的，直接跳转
                adFinished = true;
            }
        }
    }
}
