/*
 * Holds a password field and a list of exchange entries for face-to-face joining, and leaves all
 * network work to its host. The host reads the typed password through getPwd, then pushes results
 * in through refreshList or updateList. Both need onCreateView to have created the adapter first.
 */
package com.braroria.mingtie.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.braroria.mingtie.R;
import com.braroria.mingtie.adapter.ExchangeItemAdapter;
import com.braroria.mingtie.network.FaceGroupItem;

import java.util.List;

public class JoinFaceToFaceFragment extends Fragment implements View.OnClickListener {
    ListView exchangelist;
    EditText passwordinput;
    LinearLayout exchangeinglayout;
    ExchangeItemAdapter exchangeItemAdapter;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_join_face_to_face, null);
        initView(view);
        // The adapter starts empty and is filled only when the host calls refreshList.
        exchangeItemAdapter=new ExchangeItemAdapter(getActivity());
        exchangelist.setAdapter(exchangeItemAdapter);
        return view;
    }

    @Override
    public void onClick(View view) {
    }
    private void initView(View root) {
        passwordinput= (EditText) root.findViewById(R.id.password_input);
        exchangelist= (ListView) root.findViewById(R.id.exchange_list);
        exchangeinglayout= (LinearLayout) root.findViewById(R.id.exchange_ing_layout);
    }
    /**
     * Swaps the adapter's whole list and redraws every row.
     */
    public void refreshList(List<FaceGroupItem> list) {
        exchangeItemAdapter.setList(list);
        exchangeItemAdapter.notifyDataSetChanged();
    }

    public String getPwd() {
       return passwordinput.getText().toString();
    }

    /**
     * Hands a single row position to the adapter's updatelist; what changes for that row is
     * decided by the adapter.
     */
    public void updateList(int position) {
        exchangeItemAdapter.updatelist(position);
    }
}
