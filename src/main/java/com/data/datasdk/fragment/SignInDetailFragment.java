/*
 * Shows a seven-slot daily sign-in panel and lets the user sign in from it. initData posts the
 * device info, uid and a sign to fetch the day list; each element of the response's data array
 * becomes a SigninDetail appended to mSignDetailData, and then setSigninDetailList styles the slot
 * views by list position. A click maps the slot's view id to index 0 to 6, and startSignin reads
 * the same list, so a click before the list has loaded does nothing. Only status 3 sends the
 * sign-in request; status 1 only shows a toast.
 */
package com.data.datasdk.fragment;

import android.view.View;
import android.widget.TextView;

import com.autosize.tes.R;
import com.data.datasdk.MiniDataApplication;
import com.data.datasdk.modle.SigninDetail;
import com.data.datasdk.util.CommonParmas;
import com.data.datasdk.util.DGResUtil;
import com.data.datasdk.util.Debug;
import com.data.datasdk.util.SDKUtil;
import com.data.datasdk.util.http.CallBackUtil;
import com.data.datasdk.util.http.UrlHttpUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SignInDetailFragment extends BaseFragment {
    /**
     * Each slot is a container view holding its own title and score TextView; a slot's position
     * here is its index into mSignDetailData.
     */
    private View mWz_signin_detail_item_1,mWz_signin_detail_item_2,mWz_signin_detail_item_3,
                 mWz_signin_detail_item_4,mWz_signin_detail_item_5,mWz_signin_detail_item_6,
                 mWz_signin_detail_item_7;
    private TextView mWz_signin_detail_item_1_title,mWz_signin_detail_item_1_core;
    private TextView mWz_signin_detail_item_2_title,mWz_signin_detail_item_2_core;
    private TextView mWz_signin_detail_item_3_title,mWz_signin_detail_item_3_core;
    private TextView mWz_signin_detail_item_4_title,mWz_signin_detail_item_4_core;
    private TextView mWz_signin_detail_item_5_title,mWz_signin_detail_item_5_core;
    private TextView mWz_signin_detail_item_6_title,mWz_signin_detail_item_6_core;
    private TextView mWz_signin_detail_item_7_title,mWz_signin_detail_item_7_core;

    /**
     * Filled by the fetch response and read by both the styling pass and the click handler. Each
     * load appends without clearing, so only the first seven entries ever reach a slot.
     */
    ArrayList<SigninDetail> mSignDetailData = new ArrayList<SigninDetail>();
    @Override
    protected int setLayoutResourceID() {
        // The layout is looked up by name at runtime, while the slot ids below come straight from
        // R, so both must exist in the same resources.
        return DGResUtil.getResId("dgyx_activity_signin_detail", "layout");
    }

    @Override
    public void initView(View mRootView) {
        // All seven slots reuse the ids wz_signin_detail_title and wz_signin_detail_core, so each
        // lookup is scoped to its slot view; searching mRootView would return the first slot's
        // TextViews every time.
        mWz_signin_detail_item_1 = mRootView.findViewById(R.id.wz_signin_detail_item_1);
        mWz_signin_detail_item_1_title = mWz_signin_detail_item_1.findViewById(R.id.wz_signin_detail_title);
        mWz_signin_detail_item_1_core = mWz_signin_detail_item_1.findViewById(R.id.wz_signin_detail_core);
        mWz_signin_detail_item_1.setOnClickListener(this);

        mWz_signin_detail_item_2 = mRootView.findViewById(R.id.wz_signin_detail_item_2);
        mWz_signin_detail_item_2_title = mWz_signin_detail_item_2.findViewById(R.id.wz_signin_detail_title);
        mWz_signin_detail_item_2_core = mWz_signin_detail_item_2.findViewById(R.id.wz_signin_detail_core);
        mWz_signin_detail_item_2.setOnClickListener(this);

        mWz_signin_detail_item_3 = mRootView.findViewById(R.id.wz_signin_detail_item_3);
        mWz_signin_detail_item_3_title = mWz_signin_detail_item_3.findViewById(R.id.wz_signin_detail_title);
        mWz_signin_detail_item_3_core = mWz_signin_detail_item_3.findViewById(R.id.wz_signin_detail_core);
        mWz_signin_detail_item_3.setOnClickListener(this);

        mWz_signin_detail_item_4 = mRootView.findViewById(R.id.wz_signin_detail_item_4);
        mWz_signin_detail_item_4_title = mWz_signin_detail_item_4.findViewById(R.id.wz_signin_detail_title);
        mWz_signin_detail_item_4_core = mWz_signin_detail_item_4.findViewById(R.id.wz_signin_detail_core);
        mWz_signin_detail_item_4.setOnClickListener(this);

        mWz_signin_detail_item_5 = mRootView.findViewById(R.id.wz_signin_detail_item_5);
        mWz_signin_detail_item_5_title = mWz_signin_detail_item_5.findViewById(R.id.wz_signin_detail_title);
        mWz_signin_detail_item_5_core = mWz_signin_detail_item_5.findViewById(R.id.wz_signin_detail_core);
        mWz_signin_detail_item_5.setOnClickListener(this);

        mWz_signin_detail_item_6 = mRootView.findViewById(R.id.wz_signin_detail_item_6);
        mWz_signin_detail_item_6_title = mWz_signin_detail_item_6.findViewById(R.id.wz_signin_detail_title);
        mWz_signin_detail_item_6_core = mWz_signin_detail_item_6.findViewById(R.id.wz_signin_detail_core);
        mWz_signin_detail_item_6.setOnClickListener(this);

        mWz_signin_detail_item_7 = mRootView.findViewById(R.id.wz_signin_detail_item_7);
        mWz_signin_detail_item_7_title = mWz_signin_detail_item_7.findViewById(R.id.wz_signin_detail_title);
        mWz_signin_detail_item_7_core = mWz_signin_detail_item_7.findViewById(R.id.wz_signin_detail_core);
        mWz_signin_detail_item_7.setOnClickListener(this);

    }

    @Override
    public void initData() {

        // Styling waits for the network reply, so the slots show the layout's defaults until the
        // fetch succeeds.
        getmSignDetailData();

    }
    private void setSigninDetailList(){
        if ((mSignDetailData == null) && (mSignDetailData.size() <= 0)){
            return;
        }
        // The list index picks the slot: entry 0 goes to item 1 and so on, and entries from index
        // 7 on fall to the default branch and are not shown.
        for (int i = 0;i <  mSignDetailData.size();i ++){
            SigninDetail mSigninDetail = mSignDetailData.get(i);
            switch(i){
                case 0 :
                    setSigninStyle(mSigninDetail,mWz_signin_detail_item_1,
                            mWz_signin_detail_item_1_title,mWz_signin_detail_item_1_core,i);
                    break;
                case 1 :
                    setSigninStyle(mSigninDetail,mWz_signin_detail_item_2,
                            mWz_signin_detail_item_2_title,mWz_signin_detail_item_2_core,i);
                    break;
                case 2 :
                    setSigninStyle(mSigninDetail,mWz_signin_detail_item_3,
                            mWz_signin_detail_item_3_title,mWz_signin_detail_item_3_core,i);
                    break;
                case 3 :
                    setSigninStyle(mSigninDetail,mWz_signin_detail_item_4,
                            mWz_signin_detail_item_4_title,mWz_signin_detail_item_4_core,i);
                    break;
                case 4 :
                    setSigninStyle(mSigninDetail,mWz_signin_detail_item_5,
                            mWz_signin_detail_item_5_title,mWz_signin_detail_item_5_core,i);
                    break;
                case 5 :
                    setSigninStyle(mSigninDetail,mWz_signin_detail_item_6,
                            mWz_signin_detail_item_6_title,mWz_signin_detail_item_6_core,i);
                    break;
                case 6 :
                    setSigninStyle(mSigninDetail,mWz_signin_detail_item_7,
                            mWz_signin_detail_item_7_title,mWz_signin_detail_item_7_core,i);
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * @Description  //设置签到详情样式
     */
    private void setSigninStyle(SigninDetail mSigninDetail,View view,TextView mTextView,TextView mTextViewCore,int i){
        // Status 1 and 2 each pick a background, and 2 also turns the title white; any other
        // value, including the 0 that optInt gives for a missing field, keeps the layout's look.
        switch (mSigninDetail.getStatu()){
            case 1:
                view.setBackgroundResource(R.drawable.wz_signined_shape);
                break;
            case 2:
                view.setBackgroundResource(R.drawable.wz_signin_shape);
                mTextView.setTextColor(getResources().getColor(R.color.dgyx_textColor_white));
                break;
            default:

                break;
        }
        mTextView.setText(mSigninDetail.getWeek());
        // The score is shown with a plus sign, so a score of 10 reads "+10".
        mTextViewCore.setText("+" + mSigninDetail.getScore());
    }
    private void getmSignDetailData(){
        HashMap<String, String> mParams = CommonParmas.getCommonDeviceInfo(getActivity());
        mParams.put("uid", MiniDataApplication.userInfo.getUid());
        mParams.put("token", MiniDataApplication.userInfo.getUid());
        // The sign is built from the map as it stands at this call, so keep it as the last put or
        // the signer will not see the later parameters.
        mParams.put("sign", SDKUtil.createWZSign(mParams, "SDK"));

        UrlHttpUtil.post("https://api.sdk.example/wz/data/getDataForDailysign", mParams, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(int errorCode, String e) {
                // A failed request only shows a toast, so the slots keep their default look.
                SDKUtil.showToast(getActivity(), "请检查网络情况");//网络请求失败，请检查网络
            }

            @Override
            public void onResponse(String response) {
                Debug.d(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // data is read as a string and parsed again as an array below. If it is not an
                    // array, or an element is not an object, the exception is caught below and no
                    // slot is styled.
                    String signdata = jsonObject.optString("data");
                    if (jsonObject.optInt("code") == 0){
                        JSONArray mJsnArray = new JSONArray(signdata);
                        for (int i = 0;i <  mJsnArray.length();i++){
                            JSONObject mJson = (JSONObject) mJsnArray.get(i);
                            Debug.d("jsonObject =" + mJson);
                            SigninDetail mSigninDetail = new SigninDetail();
                            // Missing keys give 0 or an empty string rather than an error, so a
                            // partial entry still takes a slot.
                            mSigninDetail.setScore(mJson.optInt("score"));
                            mSigninDetail.setSignDays(mJson.optInt("sign_days"));
                            mSigninDetail.setStatu(mJson.optInt("status"));
                            mSigninDetail.setTime(mJson.optString("date_time"));
                            mSigninDetail.setWeek(mJson.optString("week_day"));
                            mSignDetailData.add(mSigninDetail);
                        }
                        // Runs once, after the whole array is parsed, so every slot is styled in a
                        // single pass.
                        setSigninDetailList();
                    }else {
                        // A non-zero code shows the server's message, and the list stays as it
                        // was.
                        SDKUtil.showToast(getActivity(), jsonObject.optString("message"));
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // The index passed follows the same order as setSigninDetailList, so a click on item n
        // reads the entry shown in that slot.
        if (id == R.id.wz_signin_detail_item_1) {
            startSignin(0,mWz_signin_detail_item_1);
        } else if (id == R.id.wz_signin_detail_item_2) {
            startSignin(1,mWz_signin_detail_item_2);
        } else if (id == R.id.wz_signin_detail_item_3) {
            startSignin(2,mWz_signin_detail_item_3);
        } else if (id == R.id.wz_signin_detail_item_4) {
            startSignin(3,mWz_signin_detail_item_4);
        } else if (id == R.id.wz_signin_detail_item_5) {
            startSignin(4,mWz_signin_detail_item_5);
        } else if (id == R.id.wz_signin_detail_item_6) {
            startSignin(5,mWz_signin_detail_item_6);
        } else if (id == R.id.wz_signin_detail_item_7) {
            startSignin(6,mWz_signin_detail_item_7);
        }
    }
    private void startSignin(int i,View mView){
        // the day list may not be loaded yet
        if (i >= mSignDetailData.size()) {
            return;
        }
        SigninDetail mSigninDetail = mSignDetailData.get(i);
        // Only status 1 and 3 react. Any other status, including the 2 styled above, makes a click
        // do nothing.
        switch(mSigninDetail.getStatu()){

            case 1:
                //已签到
                SDKUtil.showToast(getActivity(), "您今天已经签到过了");
                break;
            case 3:
                //去签到
                Debug.d(mSigninDetail.toString());
                HashMap<String, String> mParams = CommonParmas.getCommonDeviceInfo(getActivity());
                mParams.put("uid", MiniDataApplication.userInfo.getUid());
                mParams.put("token", MiniDataApplication.userInfo.getUid());
                // This uses the same parameter and sign steps as the fetch, again with the sign
                // computed last.
                mParams.put("sign", SDKUtil.createWZSign(mParams, "SDK"));

                UrlHttpUtil.post("https://api.sdk.example/wz/log/dailysign", mParams, new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(int errorCode, String e) {
                        SDKUtil.showToast(getActivity(), "请检查网络情况");//网络请求失败，请检查网络
                    }

                    @Override
                    public void onResponse(String response) {
                        Debug.d(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject mJsonObject  = jsonObject.optJSONObject("data");
                            // On success only a toast is shown. The list and the slot styles are
                            // not reloaded, so the slot keeps the status it had.
                            if (jsonObject.optInt("code") == 0){
                                SDKUtil.showToast(getActivity(), "恭喜签到成功");
                            }else {
                                // On failure the message comes from tipsMessage inside data, not
                                // from the top-level message used by the fetch.
                                SDKUtil.showToast(getActivity(), mJsonObject.optString("tipsMessage"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            default:
                break;
        }
    }
}
