/*
 * Hosts the app's four main pages in a swipeable pager tied to a row of tab buttons, and runs a
 * remote configuration check on start. Tab clicks and page swipes both go through selectTab, which
 * keeps selectedTab, the highlighted button and the pager's current page in step. initAll sets up
 * analytics and debug mode, starts checkSignature and writes a note file. checkSignature fetches
 * and parses the remote configuration on a worker thread and offers retry, cancel or support if
 * that fails. On success it saves the configuration, sets up sharing and payment, refreshes the
 * signature engine when the remote version is newer, and then reloads the home page's designs.
 */
package com.aldenex.artsignature;

import android.app.AlertDialog;
import app.util.core.CommonUtil;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import app.util.common.AppInfoUtil;
import app.util.core.DebugConfig;
import app.util.core.PayUtil;

import app.design.AppConfig;
import app.design.DesignInfo;

import lib.share.WechatShareHelper;
import lib.share.listener.ResultCallback;

import com.customer.controllers.TabButton;
import com.function.libs.base.BaseActivity;
import com.umeng.commonsdk.UMConfigure;
import com.aldenex.fragments.DesignListFragment;
import com.aldenex.fragments.MineFragment;
import com.aldenex.fragments.NewsListFragment;
import com.aldenex.fragments.TabSignatureShowFragment;
import com.aldenex.uitls.AnalyticsEvents;
import com.aldenex.uitls.AppUtils;
import com.aldenex.uitls.UmengConfig;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Builds each of the four pages on first request and keeps it in an activity field, so later
     * code can reach the same instance. Each field stays null until the pager asks for that page.
     */
    public class MainPagerAdapter extends FragmentPagerAdapter {

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Must match the four cases in getItem and the four tab buttons.
            return 4;
        }

        @Override
        public Fragment getItem(int pos) {
            Fragment fragment = null;
            switch (pos) {
                case 0:
                    if (homeFragment == null) {
                        homeFragment = new DesignListFragment();
                    }
                    fragment = homeFragment;
                    break;
                case 1:
                    if (signatureFragment == null) {
                        signatureFragment = new TabSignatureShowFragment();
                    }
                    fragment = signatureFragment;
                    break;
                case 2:
                    if (collectionFragment == null) {
                        collectionFragment = new NewsListFragment();
                    }
                    fragment = collectionFragment;
                    break;
                case 3:
                    if (mineFragment == null) {
                        mineFragment = new MineFragment();
                    }
                    fragment = mineFragment;
                    break;
            }
            return fragment;
        }
    }

    /**
     * Starts at -1 so that the first selectTab(0) is not skipped by the same-index check.
     */
    private int selectedTab = -1;
    private ViewPager viewPager;
    private MainPagerAdapter pagerAdapter;
    private FragmentManager fragmentManager;
    private TabButton homeTab, signatureTab, collectionTab, mineTab;
    /**
     * Time of the last back press that showed the exit hint; 0 means there has been none yet.
     */
    private long lastBackPressTime = 0;
    private MineFragment mineFragment;
    private DesignListFragment homeFragment;
    private TabSignatureShowFragment signatureFragment;
    private NewsListFragment collectionFragment;

    /**
     * Sets icon and text colour together so a tab never shows as half selected.
     */
    private void setTabState(TabButton tab, boolean select) {
        tab.setIconStatus(select);
        tab.setTextColorStatus(select);
    }

    private void highlightTab(int index) {
        switch (index) {
            case 0:
                setTabState(homeTab, true);
                break;
            case 1:
                setTabState(signatureTab, true);
                break;
            case 2:
                setTabState(collectionTab, true);
                // The collection page loads its first page of items 200 ms later, and only if the
                // pager has already built that fragment.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (collectionFragment != null) {
                            collectionFragment.loadFirstPage();
                        }
                    }
                }, 200);
                break;
            case 3:
                setTabState(mineTab, true);
                break;
        }
    }

    /**
     * Both tab clicks and page swipes land here. selectedTab is updated before setCurrentItem, so
     * when the pager reports the change back through onPageSelected, the index already matches and
     * the call returns without redoing the work.
     */
    private void selectTab(int index) {
        if (selectedTab == index) {
            return;
        }
        selectedTab = index;
        // All tabs are cleared first so that exactly one ends up highlighted.
        resetTabs();
        highlightTab(index);
        viewPager.setCurrentItem(selectedTab);
    }

    private void resetTabs() {
        ContextCompat.getColor(this, R.color.white);
        setTabState(homeTab, false);
        setTabState(signatureTab, false);
        setTabState(collectionTab, false);
        setTabState(mineTab, false);
    }

    private void checkSignature() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                AppUtils.updateSignatureEngine(activity, null);
                // Markup tags are removed before the text between the 【【【 and 】】】 markers is taken
                // as the configuration.
                String rootInfo = AppUtils.fetchFileInfo(activity, "8877f24cedfc", "1a694ef4d48499607416c1b841439a96db3b").replaceAll("<.*?>", "");
                final String remoteConfig = CommonUtil.matchGroup(rootInfo, "[\\s\\S]*【【【([\\s\\S]*?)】】】", 1);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null parse result is the failure case, and it covers a fetch that
                        // returned nothing usable.
                        if (AppConfig.parse(activity, remoteConfig) == null) {
                            AlertDialog.Builder dlg = createDialog("网络异常", "获取签名信息失败，请检查网络是否正常？", "重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Retry waits 2.5 seconds and then runs the whole check again
                                    // on a new worker thread.
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            checkSignature();
                                        }
                                    }, 2500);
                                }
                            }, "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Cancel closes the main screen, so the app cannot be used
                                    // without a parsed configuration.
                                    finish();
                                }
                            });
                            dlg.setNeutralButton("客服", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The support button opens the online service screen and
                                    // closes this one.
                                    Intent intent = new Intent(activity, OnlineServiceActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                            // a screen closed while the check ran has no window to show it in
                            if (!isFinishing()) {
                                dlg.show();
                            }
                        } else {
                            // On success the parsed configuration is saved locally, and its stroke
                            // width is copied into the shared AppUtils field.
                            AppConfig.save(activity, AppConfig.getInstance());
                            AppUtils.strokeWidth = AppConfig.getInstance().strokeWidth;
                            WechatShareHelper.init(activity, "YOUR_WECHAT_APP_ID", "YOUR_ALIPAY_APP_ID", "YOUR_QQ_APP_ID", AppConfig.getInstance().payConfig, new ResultCallback() {
                                @Override
                                public void onResult(String val) {
                                    // For a result value v, the string stored under the key signv
                                    // is read and recorded, and then v itself is recorded.
                                    String sign = PayUtil.getString(activity, "sign" + val);
                                    PayUtil.addRecord(activity, sign);
                                    PayUtil.addRecord(activity, val);
                                }
                            });
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // download the signature engine again when the local one is older
                                    if (AppConfig.getInstance().signatureVersion > DesignInfo.parseSignatureVersion(CommonUtil.readFile(getFilesDir() + "/signature/" + AppUtils.getEngine(activity)))) {
                                        // Waits one second before fetching the engine text.
                                        AppInfoUtil.sleep(1000L);
                                        String engineInfo = AppUtils.fetchFileInfo(activity, "aaf0e6cb205c", "e85ce5b05a23c0f44719c07cf81009c0ec49");
                                        // The reply is decoded before the marked section is
                                        // extracted.
                                        String engine = CommonUtil.matchGroup(AppInfoUtil.decodeText(engineInfo), "[\\s\\S]*【【【([\\s\\S]*?)】】】", 1);
                                        // Text without the signatureVersion key is not saved;
                                        // instead the stored engine entry is cleared and
                                        // updateSignatureEngine runs again.
                                        if (engine.contains("signatureVersion")) {
                                            DesignInfo.saveSignature(activity, engine);
                                        } else {
                                            PayUtil.putString(activity, "signatureEngine", "");
                                            AppUtils.updateSignatureEngine(activity, null);
                                        }
                                    }
                                    // The home page reloads its designs whether or not a new
                                    // engine was fetched, but only if that page has been built.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (homeFragment != null) {
                                                homeFragment.loadDesigns();
                                            }
                                        }
                                    });
                                }
                            }).start();
                        }
                    }
                });
            }
        }).start();
    }

    private void initViews() {
        viewPager = findViewById(R.id.activity_main_view_pager);
        homeTab = findViewById(R.id.main_tab_button_home);
        signatureTab = findViewById(R.id.main_tab_button_category);
        collectionTab = findViewById(R.id.main_tab_button_collection);
        mineTab = findViewById(R.id.main_tab_button_mine);
        homeTab.setOnClickListener(this);
        signatureTab.setOnClickListener(this);
        collectionTab.setOnClickListener(this);
        mineTab.setOnClickListener(this);
        fragmentManager = getSupportFragmentManager();
        pagerAdapter = new MainPagerAdapter(fragmentManager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int pos, float posOffset, int posOffsetPixels) {
            }

            @Override
            public void onPageSelected(int pos) {
                selectTab(viewPager.getCurrentItem());
            }

            @Override
            public void onPageScrollStateChanged(int pos) {

            }
        });
        // Selects the first tab so the pager and the buttons start in step.
        selectTab(0);
    }

    private void initSdks() {
        UmengConfig config = UmengConfig.getInstance(activity);
        UMConfigure.init(activity, config.appKey, config.channel, UMConfigure.DEVICE_TYPE_PHONE, "");
        UMConfigure.setLogEnabled(false);
        AppInfoUtil.getMetaData(activity, "UMENG_CHANNEL");
        // Debug mode follows the channel metadata: any channel name containing debug turns it on.
        DebugConfig.debug = AppInfoUtil.getMetaData(this, "UMENG_CHANNEL").contains("debug");
        // Stores true under the key MainActivity through PayUtil.
        PayUtil.putBoolean(activity, "MainActivity", true);
    }

    public void initAll() {
        initSdks();
        checkSignature();
        // Leaves a note in the shared temp folder saying its files may be deleted.
        CommonUtil.writeFile(AppUtils.dirPath + "/read.me", "temp folder, can delete all files.");
    }

    @Override
    public void onClick(View v) {
        // Unknown view ids return early, so only the four tab buttons change the page.
        int index = 0;
        switch (v.getId()) {
            case R.id.main_tab_button_home:
                index = 0;
                break;
            case R.id.main_tab_button_category:
                index = 1;
                break;
            case R.id.main_tab_button_collection:
                index = 2;
                break;
            case R.id.main_tab_button_mine:
                index = 3;
                break;
            default:
                return;
        }
        selectTab(index);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar style is set before the layout is inflated.
        setStatusBarStyle(1);
        setContentView(R.layout.activity_main);
        initViews();
        // The views and pager are built first, then the SDKs and the remote check.
        initAll();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // A second back press within 2000 ms of the hinted one exits; otherwise the hint is
            // shown and the time recorded. Because lastBackPressTime starts at 0, the first press
            // always shows the hint. For example, presses at t and t+1500 exit, while presses at t
            // and t+2500 show the hint twice.
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // The back key is consumed either way, so the default back handling never runs for it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsEvents.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsEvents.onResume(this);
    }

}
