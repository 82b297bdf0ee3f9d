/*
 * A photo dialog with take-photo, pick-image and cancel buttons plus its outer layout, all of
 * which send their clicks to one listener supplied at construction. The dialog takes no action of
 * its own on a click; the listener receives the clicked view and decides what happens.
 */
package com.braroria.mingtie.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.braroria.mingtie.R;

public class ShowUploadPhotoDialog extends Dialog implements
		android.view.View.OnClickListener {

	Context context;

	private Button take_btn;

	private Button select_img;

	private Button cancel_btn;

	private RelativeLayout dialog_layout;

	/**
	 * Receives every click. It must be non-null, because onClick calls it without a check.
	 */
	private UploadingPhotoDialog listener;

	public ShowUploadPhotoDialog(Context context, int theme,
			UploadingPhotoDialog listener) {
		super(context, theme);
		this.context = context;
		this.listener = listener;
	}

	/**
	 * Views exist only after setContentView. Clicks on the surrounding dialog_layout also reach
	 * the listener, so a tap outside the buttons can be handled as well.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_upload_photo);
		take_btn = (Button) findViewById(R.id.take_btn);
		select_img = (Button) findViewById(R.id.select_img);
		cancel_btn = (Button) findViewById(R.id.cancel_btn);
		dialog_layout = (RelativeLayout) findViewById(R.id.dialog_layout);
		take_btn.setOnClickListener(this);
		select_img.setOnClickListener(this);
		cancel_btn.setOnClickListener(this);
		dialog_layout.setOnClickListener(this);
	}

	/**
	 * Implemented by the dialog's owner. It gets the clicked View, so it can tell the four views
	 * apart by their ids.
	 */
	public interface UploadingPhotoDialog {
		public void onClick(View v);
	}

	public void onClick(View v) {
		listener.onClick(v);
	}
}
