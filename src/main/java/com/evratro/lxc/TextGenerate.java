/*
 * Produces one line per number in a range by replacing every occurrence of a placeholder in a
 * template with that number. A start click, accepted only while the progress bar is hidden,
 * captures the order checkbox and starts a worker thread. The worker parses start, end and step,
 * builds the lines in a shared field and posts messages to a handler on the main thread. The
 * handler reacts to 2 with progress, 3 with an error for invalid input, and 1 by showing the
 * result, resetting the shared fields and reporting the elapsed time.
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

public class TextGenerate extends Activity {

	private String TextStr;
	private String keyStr;
	/**
	 * Result built by the worker; the handler shows it and empties it when a run ends.
	 */
	private String temporaryStr = "";
	/**
	 * Holds the current number, not a count, so with a range starting at 10 the label first shows
	 * 10.
	 */
	private int temporaryNum = 0;
	/**
	 * Num1, Num2 and Num3 are the start, inclusive end and step of the range, parsed on the worker
	 * thread.
	 */
	private int Num1;
	private int Num2;
	private int Num3;

	private AEditText mText;
	private CheckBox ReverseOrder1;
	private AButton start;
	private AEditText key;
	private AEditText Range1;
	private AEditText Range2;
	private AEditText step;
	private Context context;
	private TextView outputText;
	private ProgressBar ps;
	private TextView ogenerateTextView1;
	private String time1;
	private String time2;
	private String TitleName;
	/**
	 * Copied from the checkbox on the main thread before the worker starts.
	 */
	private boolean ReverseOrder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.generate);
		context = this;
		TitleName = CoreLibrary.statusBarFontColor(this, null);
		ReverseOrder1 = (CheckBox) this.findViewById(R.id.ReverseOrder);
		ogenerateTextView1 = (TextView) this
				.findViewById(R.id.ogenerateTextView1);
		start = (AButton) this.findViewById(R.id.start);
		outputText = (TextView) this.findViewById(R.id.outputText);
		Range1 = (AEditText) this.findViewById(R.id.Range1);
		Range2 = (AEditText) this.findViewById(R.id.Range2);
		step = (AEditText) this.findViewById(R.id.step);
		mText = (AEditText) this.findViewById(R.id.mText);
		key = (AEditText) this.findViewById(R.id.key);
		ps = (ProgressBar) this.findViewById(R.id.ogenerateProgressBar1);
		start.setAButtonCallBack(new AButton.AButtonCallBack() {

			@Override
			public void onclick(View v) {
				// A visible progress bar means a run is still going, so the click is refused with
				// a toast.
				if (ps.getVisibility() == View.GONE) {
					// Clearing the output also hides the bar, so the bar is shown again only
					// afterwards.
					OutPutText("");
					ReverseOrder = ReverseOrder1.isChecked();
					ogenerateTextView1.setText("");
					time1 = CoreLibrary.getTime();
					ps.setVisibility(View.VISIBLE);
					Thread a = new Thread() {

						@Override
						public void run() {
							super.run();
							// A blank or non-numeric field, or a step below 1, which would never
							// end the loops, ends the run with an error.
							try {
								Num1 = Integer.parseInt(Range1.getText().toString());
								Num2 = Integer.parseInt(Range2.getText().toString());
								Num3 = Integer.parseInt(step.getText().toString());
							} catch (NumberFormatException e) {
								// Setting the step to 0 sends every parse failure through the
								// single check below, even when start and end did parse.
								Num3 = 0;
							}
							if (Num3 <= 0) {
								handler.sendEmptyMessage(3);
								return;
							}
							keyStr = key.getText().toString();
							TextStr = mText.getText().toString();
							if (ReverseOrder) {
								// Appending keeps ascending order. Template "item#", key "#" and
								// range 1 to 5 step 2 give "\nitem1\nitem3\nitem5", whose leading
								// newline is trimmed below. A start above the end skips the loop
								// and yields empty output.
								for (int i = Num1; i <= Num2; i = i + Num3) {
									temporaryNum = i;
									handler.sendEmptyMessage(2);
									// String.replace swaps every literal occurrence of keyStr; an
									// empty key inserts the number at every boundary, so "ab" with
									// 7 gives "7a7b7".
									temporaryStr = temporaryStr
											+ "\n"
											+ TextStr
													.replace(keyStr, i + "");

								}
							} else {
								for (int i = Num1; i <= Num2; i = i + Num3) {
									temporaryNum = i;
									handler.sendEmptyMessage(2);
									// Prepending reverses the order and leaves a trailing newline:
									// the same example gives "item5\nitem3\nitem1\n".
									temporaryStr = TextStr
											.replace(keyStr, i + "")
											+ "\n" + temporaryStr;

								}
							}
							// strip the leading newline added in reverse order
							if (ReverseOrder && temporaryStr.length() > 0) {
								temporaryStr = temporaryStr.substring(1,
										temporaryStr.length());
							}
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

	/**
	 * Created while the activity is constructed, so it runs on the main thread and owns all view
	 * updates.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			if (msg.what == 1) {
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
			} else if (msg.what == 3) {
				// Hides the bar so a new click is accepted, then shows the error label.
				OutPutText("");
				ogenerateTextView1.setText("处理错误!");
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

	/**
	 * Hiding the bar is what marks a run as finished and lets the next click through.
	 */
	public void OutPutText(String a) {
		outputText.setText(a);
		ps.setVisibility(View.GONE);
	}
}
