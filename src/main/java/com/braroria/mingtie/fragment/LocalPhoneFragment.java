/*
 * Lists the phone's local contacts in an alphabetically indexed, fast-scrolling list and opens a
 * contact's card on tap. The host passes LocalPimInfo records to refreshData, which turns each
 * into a FriendEntity, sorts them and installs a fresh adapter. The click handler then reads the
 * same sorted contactList by position, so the list order and the adapter order must stay in step.
 */
package com.braroria.mingtie.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.braroria.mingtie.R;
import com.braroria.mingtie.adapter.IndexLocalPimAdapter;
import com.braroria.mingtie.entity.FriendEntity;
import com.braroria.mingtie.entity.LocalPimInfo;
import com.braroria.mingtie.ui.UserCardDetailActivity;
import com.braroria.mingtie.view.indexwidget.ContactItemComparator;
import com.braroria.mingtie.view.indexwidget.ContactListViewImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocalPhoneFragment extends Fragment implements View.OnClickListener {
    IndexLocalPimAdapter adapter;
    ContactListViewImpl list;
    /**
     * Sorted list that backs both the adapter and the click handler; it is null until refreshData
     * runs.
     */
    List<FriendEntity> contactList;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_local, null);
        initView(view);
        list.setFastScrollEnabled(true);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView adapterView, View view, int position, long id) {
                Intent intent=new Intent(getActivity(), UserCardDetailActivity.class);
                // The entity itself goes into the intent, so FriendEntity has to be a type that
                // Intent extras accept (Serializable or Parcelable).
                intent.putExtra("FriendEntity",contactList.get(position));
                getActivity().startActivity(intent);
            }
        });

        return view;
    }

    public void refreshData(List<LocalPimInfo> localPimInfos) {
        contactList=new ArrayList<>();
        // Each contact keeps its name, id and phones, and setFirstLetter runs only after these are
        // set.
        for(LocalPimInfo pim:localPimInfos){
            FriendEntity entity=new FriendEntity();
            entity.setUsername(pim.getName());
            entity.setUserid(pim.getId());
            entity.setPhones(pim.getPhone());
            entity.setFirstLetter();
            contactList.add(entity);
        }
        // Sorting before the adapter is built keeps each row position equal to its contactList
        // index.
        Collections.sort(contactList, new ContactItemComparator());
        Log.d("longtime","33 "+System.currentTimeMillis());
        // Each call builds a new adapter, replacing the previous one rather than updating it.
        adapter=new IndexLocalPimAdapter(getActivity(), R.layout.local_pim_item,contactList);
        list.setAdapter(adapter);
    }
    @Override
    public void onClick(View view) {
    }
    private void initView(View root) {
        list= (ContactListViewImpl) root.findViewById(R.id.list);

    }
    /**
     * Smoothly scrolls back to the first row.
     */
    public void scrollTop(){
        list.smoothScrollToPosition(0);
    }

}
