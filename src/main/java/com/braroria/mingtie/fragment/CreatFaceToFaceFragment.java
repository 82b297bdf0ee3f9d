/*
 * Face-to-face creation page: an address input plus a list of exchange items that the host fills.
 * The host reads the typed location through getLocation and pushes items through refreshList or
 * updateList. Both list methods need onCreateView to have run, because that is where the adapter
 * is created.
 */
package com.braroria.mingtie.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.braroria.mingtie.R;
import com.braroria.mingtie.adapter.ExchangeItemAdapter;
import com.braroria.mingtie.network.FaceGroupItem;

import java.util.List;

public class CreatFaceToFaceFragment extends Fragment implements OnClickListener {
    EditText addressinput;
    TextView content;
    ExchangeItemAdapter exchangeItemAdapter;
    LinearLayout exchangeinglayout;
    ListView exchangelist;
    TextView joinbtn;
    ImageView logoimg;
    TextView title;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_creat_face_to_face, null);
        initView(view);
        this.exchangeItemAdapter = new ExchangeItemAdapter(getActivity());
        this.exchangelist.setAdapter(this.exchangeItemAdapter);
        return view;
    }

    public void onClick(View v) {
    }

    /**
     * Binds only the input, the list and the in-progress layout; the other view fields stay null.
     */
    private void initView(View root) {
        this.addressinput = (EditText) root.findViewById(R.id.address_input);
        this.exchangelist = (ListView) root.findViewById(R.id.exchange_list);
        this.exchangeinglayout = (LinearLayout) root.findViewById(R.id.exchange_ing_layout);
    }

    /**
     * Returns the raw text, so an empty input gives an empty string rather than null.
     */
    public String getLocation() {
        return this.addressinput.getText().toString();
    }

    /**
     * Swaps in the whole list and redraws it.
     */
    public void refreshList(List<FaceGroupItem> list) {
        this.exchangeItemAdapter.setList(list);
        this.exchangeItemAdapter.notifyDataSetChanged();
    }

    /**
     * Hands the row position to the adapter, which applies the change itself; no redraw is
     * requested here.
     */
    public void updateList(int location) {
        this.exchangeItemAdapter.updatelist(location);
    }
}
