/*
 * Splits the text of one field into pieces wherever any character of a second field occurs, and
 * shows one piece per line. A click on the start button is accepted only while the progress bar is
 * hidden. It captures the order checkbox and starts a worker thread that builds the result in
 * shared fields and posts messages to a handler on the main thread. Message 2 refreshes a progress
 * label; message 1 shows the result, resets the shared fields and reports the elapsed time.
 */
package com.evratro.lxc;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.ParseException;
import java.util.StringTokenizer;

public class TextDivision extends Activity {

	private String TextStr;
	private String keyStr;
	/**
	 * Result built by the worker thread and read by the handler, which empties it after each run
	 * so the next click starts from nothing.
	 */
	private String temporaryStr = "";
	/**
	 * Pieces found so far in the current run, shown by the progress label and reset to zero when
	 * the run ends.
	 */
	private int temporaryNum = 0;

	private AEditText mText;
	private CheckBox ReverseOrder;
	private AButton start;
	private AEditText DText;
	private Context context;
	private TextView outputText;
	private ProgressBar ps;
	private TextView ogenerateTextView1;
	private String time1;
	private String time2;
	private String TitleName;
	/**
	 * Copied from the checkbox on the main thread before the worker starts, so the worker and the
	 * handler see the same choice for the whole run.
	 */
	private boolean RO;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.division);
		context = this;
		TitleName = CoreLibrary.statusBarFontColor(this, null);
		mText = (AEditText) this.findViewById(R.id.mText);
		ReverseOrder = (CheckBox) this.findViewById(R.id.ReverseOrder);
		start = (AButton) this.findViewById(R.id.start);
		DText = (AEditText) this.findViewById(R.id.DText);
		outputText = (TextView) this.findViewById(R.id.outputText);
		ps = (ProgressBar) this.findViewById(R.id.ogenerateProgressBar1);
		ogenerateTextView1 = (TextView) this
				.findViewById(R.id.ogenerateTextView1);
		start.setAButtonCallBack(new AButton.AButtonCallBack() {

			@Override
			public void onclick(View v) {
				// A visible progress bar means a run is still going, so the click is refused with
				// a toast.
				if (ps.getVisibility() == View.GONE) {

					// Clearing the output also hides the bar, which is why the bar is shown again
					// only after this call.
					OutPutText("");
					RO = ReverseOrder.isChecked();
					ogenerateTextView1.setText("");
					time1 = CoreLibrary.getTime();
					ps.setVisibility(View.VISIBLE);
					Thread a = new Thread() {

						@Override
						public void run() {
							super.run();
							keyStr = DText.getText().toString();

							TextStr = mText.getText().toString();
							if (RO) {
								// StringTokenizer treats each character of keyStr as a delimiter
								// and skips empty pieces: text "a,b;;c" with key ",;" yields a, b
								// and c. Here each token is appended after a newline, keeping
								// input order with one leading newline.
								StringTokenizer st = new StringTokenizer(
										TextStr, keyStr);

								// 遍历所有的单词
								while (st.hasMoreElements()) {
									temporaryNum++;
									handler.sendEmptyMessage(2);
									temporaryStr = temporaryStr
											+ "\n"
											+ st.nextToken();
								}
							} else {
								// Prepending reverses the order and leaves a trailing newline: a,
								// b, c build "a\n", then "b\na\n", then "c\nb\na\n".
								StringTokenizer st = new StringTokenizer(
										TextStr, keyStr);

								// 遍历所有的单词
								while (st.hasMoreElements()) {
									temporaryNum++;
									handler.sendEmptyMessage(2);
									temporaryStr = st.nextToken() + "\n"
											+ temporaryStr;
								}
							}
							// Sent after the loop, so the handler always sees the finished string.
							Message m = new Message();
							m.what = 1;
							handler.sendMessage(m);
						}
					};
					a.start();
				} else {
					CoreLibrary.Toast(context,
							context.getResources().getString(R.string.processing));
					return;
				}
			}
		});

	}

	public void OutPutText(String a) {
		outputText.setText(a);
		ps.setVisibility(View.GONE);
	}

	/**
	 * Created in a field initializer while the activity is constructed, so it runs on the main
	 * thread and may touch the views the worker leaves alone.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				// strip the leading newline added in reverse order
				if( RO && temporaryStr.length() > 0){
					temporaryStr = temporaryStr.substring(1, temporaryStr.length());
				}
				OutPutText(temporaryStr);
				temporaryStr = "";
				temporaryNum = 0;
				time2 = CoreLibrary.getTime();
				// If the elapsed time cannot be computed, the exception is dropped and the label
				// keeps its last progress text.
				try {
					ogenerateTextView1.setText("处理完成 "
							+ "耗时"
							+ CoreLibrary.getDistanceTimes(time1, time2) + "秒");
				} catch (ParseException e) {
				}
			} else if (msg.what == 2) {
				ogenerateTextView1.setText("正在处理第 " + temporaryNum + " 项");
			}
		}
	};

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home finishes the activity and falls through to the break; every item is reported as
		// handled.
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
		default:
			break;
		}
		return true;
	}
}
