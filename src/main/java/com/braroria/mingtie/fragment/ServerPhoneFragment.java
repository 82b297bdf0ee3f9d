/*
 * Shows a plain list backed by a ServerPhoneAdapter, reusing the fragment_local layout that
 * LocalPhoneFragment also inflates. Nothing here gives the adapter data, and taps on the fragment
 * are ignored.
 */
package com.braroria.mingtie.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.braroria.mingtie.R;
import com.braroria.mingtie.adapter.ServerPhoneAdapter;

public class ServerPhoneFragment extends Fragment implements View.OnClickListener{

    ServerPhoneAdapter adapter;
    ListView list;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The list is found by the same list id that LocalPhoneFragment uses.
        View view = inflater.inflate(R.layout.fragment_local, null);
        initView(view);
        adapter=new ServerPhoneAdapter(getActivity());
        list.setAdapter(adapter);
        return view;
    }

    @Override
    public void onClick(View view) {

    }
    private void initView(View root) {
        list= (ListView) root.findViewById(R.id.list);
    }


}
