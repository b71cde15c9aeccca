/*
 * Shows the design templates in a grid for signed-in users and a login button for visitors,
 * choosing between them each time loadDesigns is called. initViews runs from onViewCreated and
 * finds the views, so it must finish before loadDesigns touches them. For each template,
 * DesignAdapter asks PayUtil whether the template is free, bought on its own or covered by the
 * signature-root purchase, and writes that into the cell. Tapping a cell either opens
 * DesignatureActivity, or shows a reward dialog that then leads to SelecteTypePayActivity.
 * onResume redraws the grid so that purchases made elsewhere show on return, and tapping the
 * footer more than five times opens a version and config dialog.
 */
package com.aldenex.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.design.AppConfig;
import app.design.DesignInfo;

import app.util.common.AppInfoUtil;
import app.util.core.DebugConfig;
import app.util.core.PayUtil;
import app.util.common.reward.RewardDialogHelper;
import app.util.common.reward.RewardListener;

import com.bumptech.glide.Glide;
import com.customer.controllers.GridViewHeaderFooter;
import com.function.libs.base.BaseFragment;
import com.function.libs.base.ViewHolder;
import com.aldenex.artsignature.DesignatureActivity;
import com.aldenex.artsignature.MainActivity;
import com.aldenex.artsignature.R;
import com.aldenex.artsignature.SelecteTypePayActivity;

import java.util.List;

/**
 * 模板字变
 */
public class DesignListFragment extends BaseFragment {
    private LinearLayout emptyLayout;
    private Button loginButton;
    private GridViewHeaderFooter gridView;
    /**
     * Null until loadDesigns runs for a signed-in user; onResume checks for that before redrawing.
     */
    private DesignAdapter designAdapter;

    private void initViews(View view){
        gridView = view.findViewById(R.id.DesignList);
        emptyLayout = view.findViewById(R.id.emptyLayout);
        loginButton = view.findViewById(R.id.loginButton);
        // Asks the host activity to run initAll; the cast requires the fragment to sit in a
        // MainActivity, otherwise it throws ClassCastException.
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getActivity()).initAll();
                // Swaps the login button for the empty layout as soon as it is tapped; this
                // handler does not fill the grid itself.
                loginButton.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // getView reads purchase state from PayUtil on every bind, so a plain redraw is enough to
        // show a purchase made in another screen.
        if (designAdapter != null) {
            designAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        // initViews has to run here, before loadDesigns, because loadDesigns uses emptyLayout,
        // gridView and loginButton.
        initViews(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_design;
    }

    /**
     * Any userState other than 0 gets the grid and state 0 gets the login button. Each call for a
     * signed-in user inflates and adds a new header and footer and sets a new adapter.
     */
    public void loadDesigns(){
        // 0 为游客状态
        if(AppConfig.getInstance().userState != 0) {
            emptyLayout.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            List<DesignInfo> designs = DesignInfo.loadDesigns(getContext());
            View header = LayoutInflater.from(getContext()).inflate(R.layout.design_list_header, null);
            gridView.addHeaderView(header);
            View footerView = LayoutInflater.from(getContext()).inflate(R.layout.design_list_footer, null);
            gridView.addFooterView(footerView);
            designAdapter = new DesignAdapter(getContext(), designs);
            gridView.setAdapter(designAdapter);
            footerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // debugClickCount is never reset here, so taps one to five do nothing, and the
                    // sixth and every later tap open the info dialog.
                    debugClickCount++;
                    if (debugClickCount > 5) {
                        int versionNumber = AppInfoUtil.getMetaInt(getContext(), "APP_VERSION_NUMBER");

                        String channel = AppInfoUtil.getMetaData(getContext(), "UMENG_CHANNEL");


                        // Shows the version number and channel that AppInfoUtil reads under those
                        // keys, plus AppConfig's toString, with a single ok button.
                        AppInfoUtil.createDialog(getContext(), "info v= " + versionNumber,
                                channel + "\n" + AppConfig.getInstance().toString(),
                                "ok",null, null, null).show();
                    }
                }
            });
        }
        else{
            loginButton.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Counts footer taps for the fragment's lifetime; only the footer listener reads or changes
     * it.
     */
    private int debugClickCount = 0;
    /**
     * Binds each DesignInfo to a cell by position; getView and the click handler index designs
     * directly instead of going through getItem or getItemId.
     */
    public class DesignAdapter extends BaseAdapter {

        private Context context;
        private List<DesignInfo> designs;

        public DesignAdapter(Context context, List<DesignInfo> designs){
            this.context = context;
            this.designs = designs;
        }

        @Override
        public int getCount() {
            return designs.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            if(convertView == null){
                // A recycled convertView is reused as is; every text, the icon and the
                // visibilities below are rewritten, so nothing from its earlier design shows
                // through.
                convertView = LayoutInflater.from(context).inflate(R.layout.design_list_cell_view, null);
            }

            final DesignInfo design = designs.get(position);
            ImageView icon = ViewHolder.get(convertView, R.id.icon);
            TextView title = ViewHolder.get(convertView, R.id.cell_title);
            TextView status = ViewHolder.get(convertView, R.id.status);
            TextView priceView = ViewHolder.get(convertView, R.id.priceView);
            // setFlags replaces the whole flag set. The second call therefore drops the
            // anti-aliasing the first turned on, and the third sets strike-through and
            // anti-aliasing together, so the net state is both flags.
            priceView.getPaint().setAntiAlias(true);
            priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            TextView name = ViewHolder.get(convertView, R.id.cell_name);
            TextView describe = ViewHolder.get(convertView, R.id.cell_sub_title);
            TextView count = ViewHolder.get(convertView, R.id.cell_count);

            // Icons starting with http go to Glide as a String, and anything else is parsed into a
            // Uri first; both show ic_action_picture while loading.
            if(design.icon.startsWith("http")){
                Glide.with(context)
                        .load(design.icon)
                        .placeholder(R.drawable.ic_action_picture)
                        .into(icon);
            }
            else{
                Glide.with(context)
                        .load(Uri.parse(design.icon))
                        .placeholder(R.drawable.ic_action_picture)
                        .into(icon);
            }


            title.setText(design.title);
            name.setText(design.name);
            describe.setText(design.describe);
            count.setText("设计" + design.count + "次");

            // A template counts as paid only when its price is not exactly 0 and AppConfig is not
            // in free mode; otherwise the cell says 免费 and describe keeps the template's own text.
            if(design.price != 0f && AppConfig.getInstance().isFree == false) {
                String priceText = "";
                boolean typeValue = PayUtil.isPurchased(context, DesignInfo.getDesignFileName(design));
                boolean allKey = PayUtil.isPurchased(context, DesignInfo.getSignatureRoot());
                // The all-designs purchase is checked first, so it wins over a purchase of this
                // single template.
                if (allKey) {
                    priceText = "VIP";
                    status.setText("可设计");
                    priceView.setText("");
                } else if (typeValue) {
                    priceText = "Vip";
                    status.setText("可用");
                    priceView.setText("");
                } else {
                    // Not bought: with a price of 6.0, status reads 6.0元 and the struck-through
                    // priceView reads 60.0元, ten times the price.
                    priceText = design.price + "元";
                    status.setText(design.price + "元");
                    priceView.setText(design.price * 10f + "元");
                }
                describe.setText(priceText);
            }
            else{
                status.setText("免费");
                priceView.setText("");
            }

            // These three views are hidden after being filled, so the only visible purchase state
            // is the describe text.
            status.setVisibility(View.GONE);
            priceView.setVisibility(View.GONE);
            count.setVisibility(View.GONE);


            // A new listener is set on every bind, replacing the one from the view's earlier
            // position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final DesignInfo designInfo = designs.get(position);
                    // Purchase state is read again at tap time rather than taken from the bind, so
                    // a purchase made since the last redraw counts.
                    boolean typeValue = PayUtil.isPurchased(context, DesignInfo.getDesignFileName(designInfo));
                    boolean allKey = PayUtil.isPurchased(context, DesignInfo.getSignatureRoot());

                    DebugConfig.log("designtrueName-> pirce = " + designInfo.price + ", userPoint = " + 0
                            + ", typeValue = " + typeValue + ", allKey = " + allKey + ", isFree = " + AppConfig.getInstance().isFree);

                    // Same test as the cell label plus the zero-price case. A free template, one
                    // bought singly, one covered by the all-designs key, or app-wide free mode
                    // opens the designer.
                    if(designInfo.price == 0f || typeValue || allKey || AppConfig.getInstance().isFree){
                        Intent intent = new Intent();
                        intent.setClass(getContext(), DesignatureActivity.class);
                        // putExtra with a DesignInfo requires DesignInfo to be Serializable or
                        // Parcelable.
                        intent.putExtra("DesignInfo", designInfo);
                        startActivity(intent);
                    }
                    else{
                        // Otherwise the reward dialog comes first. onComplete opens the pay screen
                        // whether success is true or false, and onCancel does nothing, leaving the
                        // user on the list.
                        RewardDialogHelper.show(activity, RewardDialogHelper.REWARD_TYPE, new RewardListener() {
                            @Override
                            public void onComplete(boolean success) {
                                Intent intent = new Intent();
                                intent.setClass(getContext(), SelecteTypePayActivity.class);
                                intent.putExtra("DesignInfo", designInfo);
                                startActivity(intent);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                }
            });

            return convertView;
        }
    }
}
