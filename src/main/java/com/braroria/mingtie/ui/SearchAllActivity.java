/*
 * Runs one search word over four sources and shows the hits in four sections: local contacts,
 * cached cloud cards, organisations and events. search clears every section, then fills the cloud
 * cards at once from the SQLite cache. It reads the contacts in a background task and posts the
 * word to the server, whose reply fills the last two sections. Each source calls showResults when
 * its rows arrive, and showResults shows or hides the sections and the "none" text. The keyword
 * field is shared: the background task checks it to drop stale results, and the return from a card
 * detail uses it to redo the cloud cards.
 */
package com.braroria.mingtie.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.base.common.net.HeadItem;
import com.base.common.volleywrapper.request.BaseResponseEntity;
import com.braroria.mingtie.R;
import com.braroria.mingtie.adapter.OrganizationListAdapter;
import com.braroria.mingtie.adapter.SearchCardListAdapter;
import com.braroria.mingtie.adapter.YunActivityListAdapter;
import com.braroria.mingtie.adapter.YunPimCardListAdapter;
import com.braroria.mingtie.base.BaseFragmentActivity;
import com.braroria.mingtie.entity.ActivityListEntity;
import com.braroria.mingtie.entity.FriendEntity;
import com.braroria.mingtie.entity.LocalPimInfo;
import com.braroria.mingtie.network.CardResultEntity;
import com.braroria.mingtie.network.OrgEntity;
import com.braroria.mingtie.network.SearchRequest;
import com.braroria.mingtie.network.SearchResponse;
import com.braroria.mingtie.utils.PimUtils;
import com.braroria.mingtie.view.Title;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The home screen's search: one word is looked up in the local contacts, the cloud card folder,
 * and (through search/query) the organisations and events. Each kind of hit has its own section,
 * hidden while it is empty.
 */
public class SearchAllActivity extends BaseFragmentActivity {

    private Title title;
    private EditText etsearch;
    private TextView tvsearch;
    private TextView none;
    private TextView tvlocal, tvyun, tvorg, tvactivity;
    private ListView listlocal, listyun, listorg, listactivity;

    private SearchCardListAdapter localAdapter;
    private YunPimCardListAdapter yunAdapter;
    private OrganizationListAdapter orgAdapter;
    private YunActivityListAdapter activityAdapter;

    /** The word of the last search, kept for the refresh after a card detail returns. */
    private String keyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the screen is rebuilt from saved state with no user id set, the user is sent back
        // through SplashActivity.
        if (savedInstanceState != null && HeadItem.getInstance().getUserId() == null) {
            Intent intent = new Intent().setClass(this, SplashActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        setContentView(R.layout.activity_search_all);
        initView();
        title.setTitle("搜索");

        localAdapter = new SearchCardListAdapter(this);
        listlocal.setAdapter(localAdapter);
        // The rows of the cloud cards open the card detail themselves, with request code 1002.
        yunAdapter = new YunPimCardListAdapter(this);
        listyun.setAdapter(yunAdapter);
        orgAdapter = new OrganizationListAdapter(this);
        listorg.setAdapter(orgAdapter);
        activityAdapter = new YunActivityListAdapter(this);
        listactivity.setAdapter(activityAdapter);
        // The keyword is still empty here, so this hides all four sections and the "none" text
        // until the first search.
        showResults();

        etsearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either the keyboard's search action or an Enter key event starts a search with
                // the trimmed text.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    search(etsearch.getText().toString().trim());
                }
                // Returning false leaves the action unconsumed, so the editor's own handling still
                // runs.
                return false;
            }
        });
        tvsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(etsearch.getText().toString().trim());
            }
        });
        listlocal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A contact opens as LocalPhoneFragment opens it: a FriendEntity made from it.
                LocalPimInfo pim = localAdapter.getList().get(position);
                FriendEntity entity = new FriendEntity();
                entity.setUsername(pim.getName());
                entity.setUserid(pim.getId());
                entity.setPhones(pim.getPhone());
                Intent intent = new Intent(SearchAllActivity.this, UserCardDetailActivity.class);
                intent.putExtra("FriendEntity", entity);
                startActivity(intent);
            }
        });
        listorg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast relies on OrganizationListAdapter returning its OrgEntity rows from
                // getItem.
                OrgEntity org = (OrgEntity) orgAdapter.getItem(position);
                Intent intent = new Intent(SearchAllActivity.this, OrganizationDetailActivity.class);
                intent.putExtra("orgid", org.getOrganId());
                intent.putExtra("orgName", org.getOrgName());
                startActivity(intent);
            }
        });
        listactivity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ActivityListEntity activity = (ActivityListEntity) activityAdapter.getItem(position);
                Intent intent = new Intent(SearchAllActivity.this, YunActivityDetailActivity.class);
                intent.putExtra("activityId", activity.getId());
                intent.putExtra("ActivityName", activity.getActivityName());
                startActivity(intent);
            }
        });
    }

    /**
     * Clears the four sections, then fills the cloud cards at once, the contacts in the
     * background and the organisations and events from the server.
     */
    private void search(String word) {
        // The word is stored first, so a contacts task still running for an older word sees the
        // change and drops its result.
        keyword = word;
        // Emptying all four lists before new results arrive keeps hits for the last word from
        // showing next to hits for the new one.
        localAdapter.setList(null);
        orgAdapter.setList(null);
        activityAdapter.setList(null);
        yunAdapter.setList(null);
        // An empty word, such as only spaces before the trim, leaves every section hidden and no
        // "none" text, because showResults shows "none" only for a non-empty keyword.
        if (word.length() == 0) {
            showResults();
            return;
        }
        localAdapter.setHighLightText(word);
        yunAdapter.setHighLightText(word);
        orgAdapter.setHighLightText(word);
        activityAdapter.setHighLightText(word);
        // The cloud cards come from a local query and show at once. The contacts task and the
        // server reply each update their own section later, in whatever order they arrive.
        searchYun();
        new SearchLocalTask().execute(word);

        // handleSuccessResponse closes this dialog when the search/query reply comes in.
        showProgressDialog(R.string.loading);
        SearchRequest request = new SearchRequest();
        request.setSearchMessage(word);
        makeJSONRequest(request, Request.Method.POST);
    }

    /**
     * The cached cloud cards matching the word, without the user's own card.
     */
    private void searchYun() {
        // Guards the call from onActivityResult, which can come before any search has set a word.
        if (keyword.length() == 0) {
            return;
        }
        List<CardResultEntity> list = PimUtils.getInstance().searchYunPim(keyword);
        Iterator<CardResultEntity> iterator = list.iterator();
        while (iterator.hasNext()) {
            // Drops the user's own card from the cloud hits by comparing user ids.
            if (iterator.next().getUserId().equals(HeadItem.getInstance().getUserId())) {
                iterator.remove();
            }
        }
        yunAdapter.setList(list);
        showResults();
    }

    /**
     * Shows each section only when it has rows, and "none" when all four are empty.
     */
    private void showResults() {
        // The sum of the four row counts. For example, 0 contacts, 2 cards, 0 organisations and 1
        // event give 3, so "none" stays hidden and only the card and event sections show.
        int count = showSection(tvlocal, listlocal, localAdapter)
                + showSection(tvyun, listyun, yunAdapter)
                + showSection(tvorg, listorg, orgAdapter)
                + showSection(tvactivity, listactivity, activityAdapter);
        none.setVisibility(count == 0 && keyword.length() != 0 ? View.VISIBLE : View.GONE);
    }

    private int showSection(TextView head, ListView list, BaseAdapter adapter) {
        // Notifying first makes the list redraw with the rows just set. The count that follows
        // decides the visibility of both the head and the list.
        adapter.notifyDataSetChanged();
        int visibility = adapter.getCount() == 0 ? View.GONE : View.VISIBLE;
        head.setVisibility(visibility);
        list.setVisibility(visibility);
        return adapter.getCount();
    }

    /**
     * The contacts whose name or phone holds the keyword. Reading the address book is slow, so it
     * runs off the main thread; a result for an older keyword is dropped.
     */
    class SearchLocalTask extends AsyncTask<String, Void, List<LocalPimInfo>> {
        /**
         * The word this task was started with, kept apart from the activity's field of the same
         * name so the two can be compared.
         */
        String keyword = "";

        @Override
        protected List<LocalPimInfo> doInBackground(String... params) {
            keyword = params[0];
            List<LocalPimInfo> list = new ArrayList<LocalPimInfo>();
            for (LocalPimInfo pim : PimUtils.readAllContacts()) {
                // A contact matches when its name or its "=="-joined numbers contain the word. For
                // example, "138" matches a contact whose numbers are "010==13800000000".
                if ((pim.getName() != null && pim.getName().contains(keyword))
                        || (pim.getPhone() != null && pim.getPhone().contains(keyword))) {
                    list.add(pim);
                }
            }
            return list;
        }

        @Override
        protected void onPostExecute(List<LocalPimInfo> localPimInfos) {
            super.onPostExecute(localPimInfos);
            // Only the result for the latest search is shown; a task for an older word finishes
            // without touching the list.
            if (keyword.equals(SearchAllActivity.this.keyword)) {
                localAdapter.setList(localPimInfos);
                showResults();
            }
        }
    }

    @Override
    public void handleSuccessResponse(String action, BaseResponseEntity responseEntity) {
        closeProgressDialog();
        // Only the search/query reply is handled; for any other action this method just closes the
        // dialog.
        if (action.equals("search/query")) {
            SearchResponse data = (SearchResponse) responseEntity;
            if (data.isSuccess()) {
                // A missing result or a missing section leaves that list as search emptied it.
                if (data.getResult() != null && data.getResult().getOrg() != null) {
                    orgAdapter.setList(data.getResult().getOrg().getList());
                }
                if (data.getResult() != null && data.getResult().getActivity() != null) {
                    activityAdapter.setList(data.getResult().getActivity().getList());
                }
                showResults();
            } else {
                // On failure the server's message is shown, and the sections keep what the cloud
                // and contact searches put there.
                Toast.makeText(this, data.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A card detail that changed the card folder returns RESULT_OK.
        if (requestCode == 1002 && resultCode == RESULT_OK) {
            // The card folder may have changed, so the cloud section is rebuilt for the kept
            // keyword.
            searchYun();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initView() {
        title = (Title) findViewById(R.id.title);
        etsearch = (EditText) findViewById(R.id.et_search);
        tvsearch = (TextView) findViewById(R.id.tv_search);
        none = (TextView) findViewById(R.id.none);
        tvlocal = (TextView) findViewById(R.id.tv_local);
        listlocal = (ListView) findViewById(R.id.list_local);
        tvyun = (TextView) findViewById(R.id.tv_yun);
        listyun = (ListView) findViewById(R.id.list_yun);
        tvorg = (TextView) findViewById(R.id.tv_org);
        listorg = (ListView) findViewById(R.id.list_org);
        tvactivity = (TextView) findViewById(R.id.tv_activity);
        listactivity = (ListView) findViewById(R.id.list_activity);
    }
}
