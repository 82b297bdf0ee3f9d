/*
 * Home screen after login: it shows the user's own card, counts for the card folder, organizations
 * and activities, unread badges and a count of device contacts, all in a header added to a
 * pull-to-refresh list. Data arrives through makeJSONRequest calls whose replies come back to
 * handleSuccessResponse, which dispatches on the action string. The index reply fills the header,
 * and if the card lacks a name, head image, company or position, it sends the user to
 * ImproveInfomationActivity. onResume draws the cached card from PimUtils first and then reloads
 * the index, so the header refreshes each time the screen returns. Intents carrying a
 * "gotoactivity" extra are routed on by fromMsg, both at creation and on new intents.
 */
package com.braroria.mingtie.ui;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.UICheckUpdateCallback;
import com.base.common.net.HeadItem;
import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.zxing.client.android.CaptureActivity;
import com.google.zxing.client.android.encode.QRCodeEncoder;
import com.braroria.mingtie.R;
import com.braroria.mingtie.adapter.NewFriendCardListAdapter;
import com.braroria.mingtie.base.BaseFragmentActivity;
import com.braroria.mingtie.base.ManagerApplication;
import com.braroria.mingtie.entity.LocalPimInfo;
import com.braroria.mingtie.entity.MainEntity;
import com.braroria.mingtie.network.CardInfoEntity;
import com.braroria.mingtie.network.MainindexRequest;
import com.braroria.mingtie.network.MainindexResponse;
import com.braroria.mingtie.network.NetWorkCloudQueryDateRequest;
import com.braroria.mingtie.network.NetWorkCloudQueryDateResponse;
import com.braroria.mingtie.network.QueryCardByUserIdRequest;
import com.braroria.mingtie.network.QueryCardByUserIdResponse;
import com.braroria.mingtie.utils.MyPreferences;
import com.braroria.mingtie.utils.PimUtils;
import com.braroria.mingtie.utils.Util;
import com.braroria.mingtie.view.XListView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Also the click listener for the header views registered in initheadView, dispatched by view id
 * in onClick.
 */
public class MainActivity extends BaseFragmentActivity implements
        OnClickListener {

    QRCodeEncoder qrCodeEncoder;
    TextView etsearch;

    ImageView imgicon1, imgicon2, imgicon3;
    ImageView imgnext1, imgnext2, imgnext3;

    TextView tvpim, tvorg, tvevent;
    TextView tvusername, tvcompany;

    XListView listView;
    TextView ivmine;

    SimpleDraweeView imghead;

    LinearLayout lyorg, lyexchange, lyevent;
    RelativeLayout lymsg;
    RelativeLayout ly_local_pim;
    RelativeLayout yun_org, yun_activity;
    View ly_yun_pim;

    ImageView imgqr;

    RelativeLayout my_card_creat_layout;

    TextView msg, msgyun, msgorg, msgactivity;

    /**
     * Action path of the latest index or card query, rebuilt before each of those requests;
     * replies are matched on the action handed to handleSuccessResponse, not on this field.
     */
    String url;

    TextView integrityDegree, local_pim;

    TextView ivadd;
    /**
     * Dropdown built by initPop; it is created focusable, so it takes touch and key input while
     * shown.
     */
    private PopupWindow mPop;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A restored instance with no user id in HeadItem has lost its session state, so the user
        // is sent back through SplashActivity and this instance finishes without building any
        // views.
        if (savedInstanceState != null&&HeadItem.getInstance().getUserId() == null) {
            Intent intent = new Intent().setClass(this, SplashActivity.class);
            startActivity(intent);
            finish();
        } else {

            setContentView(R.layout.activity_main);
            // initView must run first because it creates listView, which the header is added to
            // below; initheadView must run before the listeners below, since it assigns
            // ly_yun_pim, lyexchange, ivmine, ly_local_pim and ivadd.
            initView();
            BDAutoUpdateSDK.uiUpdateAction(this, new MyUICheckUpdateCallback());
            View headView = LayoutInflater.from(this).inflate(
                    R.layout.activity_main_head, null);
            initheadView(headView);
            // Only pull-to-refresh is offered; onLoadMore in initView does nothing.
            listView.setPullLoadEnable(false);
            listView.addHeaderView(headView);
            // Counts device contacts off the main thread; its completion also closes the progress
            // dialog that queryCardByUserId opens below.
            new SearchLocalTask().execute("");
            createSDCardDir();

            ly_yun_pim.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    startActivity(new Intent(MainActivity.this,
                            YunPimActivity.class));
                }
            });
            lyexchange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    startActivity(new Intent(MainActivity.this,
                            ExangeCardActivity.class));
                }
            });

            ivmine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MainActivity.this,
                            MyInfoActivity.class));

                }
            });

            ly_local_pim.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MainActivity.this,
                            LocalPimActivity.class));

                }
            });

            findViewById(R.id.ly_add).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MainActivity.this,
                            AddFriendActivity.class));
                }
            });

            ivadd.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MainActivity.this,
                            CaptureActivity.class));
                }

            });


            // Initial server loads: the user's card list, then the cloud card changes since the
            // last stored time. The index itself is requested from onResume, which follows
            // onCreate.
            queryCardByUserId();
            netWorkCloudQueryFriend("3");
            Log.d("msgtype", " mainactivity gotoactvitity " + getIntent().getStringExtra("gotoactivity"));
            // Handles a navigation target delivered with the launching intent.
            fromMsg(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.d("msgtype", " mainactivity  onNewIntent gotoactvitity " + getIntent().getStringExtra("gotoactivity"));
        // A running instance receives later navigation requests here instead of through onCreate.
        fromMsg(intent);
        super.onNewIntent(intent);
    }

    /**
     * Opens the screen named by the gotoactivity extra; for organization and activity details the
     * id and name extras are forwarded under the keys those screens read (orgid/orgName,
     * activityId/ActivityName). An absent or unrecognized value opens nothing.
     */
    private void fromMsg(Intent intent) {
        if (intent.getStringExtra("gotoactivity") != null) {
            if (intent.getStringExtra("gotoactivity").equals("YunPimActivity")) {
                startActivity(new Intent(this, YunPimActivity.class));
            } else if (intent.getStringExtra("gotoactivity").equals("OrganizationDetailActivity")) {
                Intent intent1 = new Intent(this, OrganizationDetailActivity.class);
                intent1.putExtra("orgid", intent.getStringExtra("id"));
                intent1.putExtra("orgName", intent.getStringExtra("name"));
                startActivity(intent1);
            } else if (intent.getStringExtra("gotoactivity").equals("YunActivityDetailActivity")) {
                Intent intent1 = new Intent(this, YunActivityDetailActivity.class);
                intent1.putExtra("activityId", intent.getStringExtra("id"));
                intent1.putExtra("ActivityName", intent.getStringExtra("name"));
                startActivity(intent1);

            }
        }
    }

    /**
     * The progress dialog shown here is closed by SearchLocalTask.onPostExecute, not by this
     * request's reply.
     */
    private void queryCardByUserId() {
        showProgressDialog(R.string.loading);
        QueryCardByUserIdRequest request = new QueryCardByUserIdRequest();
        // The user id becomes the last path segment, so the reply's action starts with
        // card/queryCardByUserId and is matched by prefix in handleSuccessResponse.
        url = "card/queryCardByUserId/" + HeadItem.getInstance().getUserId();
        request.setAction(url);
        makeJSONRequest(request, Request.Method.GET);
    }


    /**
     * Requests cloud card changes for the current user. With no stored last sync time, the last
     * date sent is "0" and the locally stored card results are cleared first, so the reply
     * rebuilds them in full. Otherwise only changes after the stored time are asked for. The reply
     * stores the new last date, which the next call sends.
     */
    private void netWorkCloudQueryFriend(String applyAddState) {
        NetWorkCloudQueryDateRequest request = new NetWorkCloudQueryDateRequest();
        request.setUserId("" + HeadItem.getInstance().getUserId());
        request.setFlag("1");
        if (MyPreferences.getLastYUNTime() == null || MyPreferences.getLastYUNTime().length() == 0) {
            request.setLastDate("0");
            PimUtils.getInstance().removeAllCardResult();
        } else {
            request.setLastDate("" + MyPreferences.getLastYUNTime());
            Log.d("refreshtime", "last = " + MyPreferences.getLastYUNTime());
            Log.d("refreshtime", "current = " + System.currentTimeMillis());
        }
        makeJSONRequest(request, Request.Method.POST);
    }

    /**
     * Binds the header views. ivmine and ivadd are looked up on the activity layout rather than
     * the header. Every clickable header view routes to this activity's onClick. The account line
     * starts from the stored login id and is replaced when the index reply arrives.
     */
    private void initheadView(View v) {
        yun_org = (RelativeLayout) v.findViewById(R.id.yun_org);
        ivmine = (TextView) findViewById(R.id.iv_mine);
        ly_local_pim = (RelativeLayout) v.findViewById(R.id.ly_local_pim);

        ivadd = (TextView) findViewById(R.id.iv_add);

        lyexchange = (LinearLayout) v.findViewById(R.id.ly_exchange);
        lyorg = (LinearLayout) v.findViewById(R.id.ly_org);
        lyevent = (LinearLayout) v.findViewById(R.id.ly_events);
        lymsg = (RelativeLayout) v.findViewById(R.id.ly_msg);
        etsearch = (TextView) v.findViewById(R.id.et_search);

        imghead = (SimpleDraweeView) v.findViewById(R.id.img_head);
        imgqr = (ImageView) v.findViewById(R.id.img_qr);
        tvusername = (TextView) v.findViewById(R.id.tv_username);
        tvcompany = (TextView) v.findViewById(R.id.tv_company);

        imgicon1 = (ImageView) v.findViewById(R.id.img_icon1);
        imgnext1 = (ImageView) v.findViewById(R.id.img_next1);
        tvpim = (TextView) v.findViewById(R.id.tv_pim);

        imgicon2 = (ImageView) v.findViewById(R.id.img_icon2);
        imgnext2 = (ImageView) v.findViewById(R.id.img_next2);
        tvorg = (TextView) v.findViewById(R.id.tv_org);

        imgicon3 = (ImageView) v.findViewById(R.id.img_icon3);
        imgnext3 = (ImageView) v.findViewById(R.id.img_next3);
        tvevent = (TextView) v.findViewById(R.id.tv_event);

        ly_yun_pim = v.findViewById(R.id.ly_yun_pim);

        yun_activity = (RelativeLayout) v.findViewById(R.id.yun_activity);
        my_card_creat_layout = (RelativeLayout) v
                .findViewById(R.id.my_card_creat_layout);

        integrityDegree = (TextView) v.findViewById(R.id.integrityDegree);

        msg = (TextView) v.findViewById(R.id.msg);
        msgyun = (TextView) v.findViewById(R.id.msgyun);
        msgorg = (TextView) v.findViewById(R.id.msgorg);
        msgactivity = (TextView) v.findViewById(R.id.msgactivity);

        local_pim = (TextView) v.findViewById(R.id.local_pim);

        lyevent.setOnClickListener(this);

        yun_org.setOnClickListener(this);

        lymsg.setOnClickListener(this);

        lyorg.setOnClickListener(this);

        yun_activity.setOnClickListener(this);
        etsearch.setOnClickListener(this);
        my_card_creat_layout.setOnClickListener(this);
        imgqr.setOnClickListener(this);
        integrityDegree.setText("( 账号 : " + MyPreferences.getLoginId() + " )");
    }

    /**
     * Requests the home index; its reply updates the header, the cached own card and the stored
     * login phone number.
     */
    private void mainindex() {
        MainindexRequest request = new MainindexRequest();
        url = "index/" + HeadItem.getInstance().getUserId();
        request.setAction(url);
        makeJSONRequest(request, Request.Method.GET);
    }

    /**
     * Routes replies by action: index and card/queryCardByUserId are matched by prefix because the
     * user id is appended, and the cloud date query by exact string. An unsuccessful reply leaves
     * stored data as it is. Every reply ends the list's refresh state and stamps the refresh time.
     */
    @Override
    public void handleSuccessResponse(String action,
                                      BaseResponseEntity responseEntity) {
        if (action.startsWith("index")) {
            MainindexResponse data = (MainindexResponse) responseEntity;
            if (data.getSuccess() && data.getResult() != null) {
                MainEntity mainEntity = data.getResult();
                // The login id is overwritten only when the index returns a phone number;
                // otherwise the old value stays.
                if (mainEntity.getTel() != null) {
                    MyPreferences.setLoginId(mainEntity.getTel());
                }
                // The cached own card is replaced, not merged: the old entry is removed before the
                // reply's card is stored.
                PimUtils.getInstance().removeAllCardInfoEntity();
                PimUtils.getInstance().addOrUpdateCardInfoEntity(mainEntity.getCardInfo());

                initMainEntity(mainEntity);
            }
        } else if (action.startsWith("card/queryCardByUserId")) {
            QueryCardByUserIdResponse data = (QueryCardByUserIdResponse) responseEntity;
            if (data.getSuccess()) {
                PimUtils.getInstance().addOrUpdateYunPim(data.getResult());
            }

        } else if (action.equals("netWorkCloud/queryForDate")) {
            NetWorkCloudQueryDateResponse data = (NetWorkCloudQueryDateResponse) responseEntity;
            if (data.isSuccess()) {
                // Saves the changed cards, then records the server's last date so the next
                // netWorkCloudQueryFriend call asks only for later changes.
                PimUtils.getInstance().saveAllYunPim(data.getResult().getList());
                MyPreferences.setLastYUNtime("" + data.getResult().getLastDate());
            }
        }
        closeXList();
    }

    /**
     * Stamps the current time as the refresh time and ends both the refresh and load-more
     * indicators.
     */
    private void closeXList() {
        setLastUpdateTime();
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    /**
     * Any failure stops the list indicators. A failed index request falls back to the cached own
     * card, which still drives the header and the incomplete-profile check. The return value comes
     * from the base class.
     */
    @Override
    public boolean handleVolleyError(String action, VolleyError error) {
        closeXList();
        if (action.startsWith("index")) {
            CardInfoEntity entity = PimUtils.getInstance().getCardInfoEntity();
            initCardInfo(entity);
            gotoFinish(entity);
        }
        return super.handleVolleyError(action, error);

    }

    /**
     * Writes the three counts into the header labels and shows each badge only for a positive
     * count. For example, a notice count of 3 shows "3" on the organization badge, while 0 hides
     * it.
     */
    private void initMainEntity(MainEntity cardResult) {

        tvpim.setText("我的名片夹(" + cardResult.getAllFriendCount() + ")");
        tvorg.setText("我的组织(" + cardResult.getOrgInfoCount() + ")");
        tvevent.setText("我的活动(" + cardResult.getActivityCount() + ")");
        integrityDegree.setText("( 账号 : " + cardResult.getTel() + " )");

        if (cardResult.getNewFriendCount() > 0) {
            msgyun.setVisibility(View.VISIBLE);
            msgyun.setText("" + cardResult.getNewFriendCount());
        } else {
            msgyun.setVisibility(View.GONE);
        }
        if (cardResult.getNoticeCount() > 0) {
            msgorg.setVisibility(View.VISIBLE);
            msgorg.setText("" + cardResult.getNoticeCount());
        } else {
            msgorg.setVisibility(View.GONE);
        }

        if (cardResult.getNewFriendCountForActivity() > 0) {
            msgactivity.setVisibility(View.VISIBLE);
            msgactivity.setText("" + cardResult.getNewFriendCountForActivity());
        } else {
            msgactivity.setVisibility(View.GONE);
        }
        if (cardResult.getNewMessageCount() > 0) {
            msg.setVisibility(View.VISIBLE);
            msg.setText("" + cardResult.getNewMessageCount());
        } else {
            msg.setVisibility(View.GONE);
        }

        // The card is drawn before the completeness check, so the header is filled even when
        // ImproveInfomationActivity opens on top.
        initCardInfo(cardResult.getCardInfo());

        gotoFinish(cardResult.getCardInfo());

    }

    /**
     * Opens ImproveInfomationActivity with request code 4001 when there is no card or when the
     * user name, head image, company or position is empty; a complete card opens nothing.
     * onActivityResult handles what comes back.
     */
    private void gotoFinish(CardInfoEntity entity) {
        if (entity == null) {
            Intent intent = new Intent(this,
                    ImproveInfomationActivity.class);
            intent.putExtra("CardInfoEntity", entity);
            startActivityForResult(intent, 4001);
        } else if (Util.isEmpty(entity.getUserName()) || Util.isEmpty(entity.getHeadUrl())
                || Util.isEmpty(entity.getCompanyName()) || Util.isEmpty(entity.getPosition())) {
            Intent intent = new Intent(this,
                    ImproveInfomationActivity.class);
            intent.putExtra("CardInfoEntity", entity);
            startActivityForResult(intent, 4001);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Leaving the info screen cancelled exits the whole app. RESULT_OK reloads
        // the index so the completed card is shown. Other result codes change nothing.
        if (requestCode == 4001) {
            if (resultCode == RESULT_CANCELED) {
                ManagerApplication mApplication = ManagerApplication.getInstance();
                mApplication.exit(this);
                System.exit(0);
            } else if (resultCode == RESULT_OK) {
                mainindex();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A null or empty user name, position or company name (a new user's incomplete card) shows
     * placeholder text. The name is cut only when both parts are present. For example, a
     * 10-character name with position "Mgr" becomes its first 8 characters + "...(Mgr)".
     */
    private void initCardInfo(CardInfoEntity entity) {

        if (entity != null) {
            // Name and position fall back to placeholders independently, so one missing part keeps
            // the other's real value.
            if (TextUtils.isEmpty(entity.getUserName()) && TextUtils.isEmpty(entity.getPosition())) {
                tvusername
                        .setText("用户名(职位)");
            } else if (TextUtils.isEmpty(entity.getUserName())) {
                tvusername
                        .setText("用户名(" + entity.getPosition()
                                + ")");
            } else if (TextUtils.isEmpty(entity.getPosition())) {
                tvusername
                        .setText(entity.getUserName()
                                + "(职位)");
            } else {
                if (entity.getUserName().length() > 8) {
                    String ss = entity.getUserName()
                            .substring(0, 8) + "...";
                    tvusername.setText(ss + "(" + entity.getPosition() + ")");
                } else {
                    tvusername.setText(entity.getUserName() + "(" + entity.getPosition() + ")");
                }
            }
            if (TextUtils.isEmpty(entity.getCompanyName())) {
                tvcompany.setText("公司名");
            } else {
                tvcompany.setText(entity.getCompanyName());
            }
            // The head image is loaded from the server's image path built from the base URL and
            // the stored head path.
            String url = BaseRequestEntity.getBaseUrl()
                    + "/image/show/" + entity.getHeadUrl();
            Log.d("upload", "url = " + url);
            Uri uri = Uri.parse(url);
            imghead.setImageURI(uri);
        }
    }

    /**
     * Two-digit month and day plus 24-hour time; for example, 9:05 pm on day 5 of month 3 gives
     * "03-05 21:05".
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        listView.setRefreshTime(text);
    }

    /**
     * Zero maps to an empty string; setLastUpdateTime always passes the current time, so it gets a
     * formatted value.
     */
    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }

    /**
     * Static, so it is shared by all instances of this activity; it is set by the first back press
     * and cleared by a timer.
     */
    private static boolean isExit = false;

    /**
     * A second back press within 2000 ms of the first exits through ManagerApplication and then
     * ends the process; a single press only shows a toast.
     */
    @Override
    public void onBackPressed() {
        if (!isExit) {
            isExit = true;
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000); // 2秒
        } else {
            ManagerApplication mApplication = ManagerApplication.getInstance();
            mApplication.exit(this);
            System.exit(0);
        }
    }

    /**
     * Runs after onCreate and on every return to this screen. It draws the cached card at once,
     * then requests the index so that counts and card are refreshed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        CardInfoEntity entity = PimUtils.getInstance().getCardInfoEntity();
        initCardInfo(entity);
        mainindex();

    }

    /**
     * Builds the dropdown popup with two entries, sized to its content: create card opens
     * AddFriendActivity and scan opens CaptureActivity. It is only built here; showing it is left
     * to the caller.
     */
    public void initPop() {
        View view = LayoutInflater.from(this).inflate(
                R.layout.pop_main_dropdown, null);
        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;

        view.findViewById(R.id.ly_create_card).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(MainActivity.this,
                                AddFriendActivity.class));
                    }
                });
        view.findViewById(R.id.ly_add_friend).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(MainActivity.this,
                                CaptureActivity.class));
                    }
                });

        mPop = new PopupWindow(view, width, height, true);
        mPop.setBackgroundDrawable(new ColorDrawable(0x550000));
    }

    /**
     * Pull-to-refresh reloads the index and recounts device contacts; each index reply or failure
     * ends the refresh through closeXList.
     */
    private void initView() {

        listView = (XListView) findViewById(R.id.list);
        NewFriendCardListAdapter adapter = new NewFriendCardListAdapter(this);
        listView.setAdapter(adapter);
        listView.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {


                mainindex();
                new SearchLocalTask().execute("");
            }

            @Override
            public void onLoadMore() {
            }
        });

    }

    /**
     * Handles the header views registered in initheadView. Each id opens its own screen, and the
     * QR view also passes the cached own card. Any other id does nothing.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.et_search:
                intent = new Intent(this, SearchAllActivity.class);
                startActivity(intent);
                break;
            case R.id.ly_org:
                intent = new Intent(this, CreateNewOrgActivity.class);
                startActivity(intent);
                break;
            case R.id.ly_events:
                intent = new Intent(this, CreatActivity.class);
                startActivity(intent);
                break;
            case R.id.ly_msg:
                intent = new Intent(this, MessageActivity.class);
                startActivity(intent);
                break;
            case R.id.my_card_creat_layout:
                intent = new Intent(this, CreatCardActivity.class);
                startActivity(intent);
                break;
            case R.id.img_qr:
                intent = new Intent(this, MyQRCodeActivity.class);
                intent.putExtra("CardInfoEntity", PimUtils.getInstance().getCardInfoEntity());
                startActivity(intent);
                break;
            case R.id.yun_org:
                intent = new Intent(this, OrganizationActivity.class);
                startActivity(intent);
                break;
            case R.id.yun_activity:
                intent = new Intent(this, YunActivityActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Creates the MingTie folder on external storage when storage is mounted and the folder is
     * missing, and writes a status into the activity title. When storage is not mounted, the title
     * is set to "false".
     */
    public void createSDCardDir() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            String path = sdcardDir.getPath() + "/MingTie";
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
                setTitle("paht ok,path:" + path);
            }
        } else {
            setTitle("false");
        }
    }

    /**
     * Reads all device contacts off the main thread and shows their count in the header.
     */
    class SearchLocalTask extends AsyncTask<String, Void, List<LocalPimInfo>> {

        String keyword = "";

        public SearchLocalTask() {
        }

        @Override
        protected List<LocalPimInfo> doInBackground(String... params) {
            // execute must receive at least one argument, as the execute("") calls do, or this
            // index access fails.
            keyword = params[0];
            return PimUtils.readAllContacts();
        }

        @Override
        protected void onPostExecute(List<LocalPimInfo> localPimInfos) {
            super.onPostExecute(localPimInfos);
            // Closes the dialog opened by queryCardByUserId; this runs on the main thread, so the
            // label can be set here.
            closeProgressDialog();
            local_pim.setText("本机人脉圈(" + localPimInfos.size() + ")");
        }
    }

    /**
     * Callback for the auto-update check started in onCreate; completion needs no action here.
     */
    private class MyUICheckUpdateCallback implements UICheckUpdateCallback {

        @Override
        public void onCheckComplete() {

        }

    }

}
