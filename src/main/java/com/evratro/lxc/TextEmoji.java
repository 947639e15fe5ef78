/*
 * Converts text between characters and emoji in either direction, using a map read as JSON from
 * the "emoji" asset. A radio group picks the direction. A start click, accepted only while the
 * progress bar is hidden, reads the input on the main thread and starts a worker thread. The
 * worker walks the text character by character, builds the result in a shared field and posts
 * progress messages to a handler on the main thread. The final message shows the result, empties
 * the shared field and reports the elapsed time.
 */
package com.evratro.lxc;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;

public class TextEmoji extends Activity {

	private String TextStr;
	/**
	 * Key found for the current emoji in direction 2, or empty when the search fails.
	 */
	private String currentKey;
	private String currentEmoji;
	private String temporaryStr = "";
	/**
	 * 1 maps characters to emoji, 2 maps emoji back to keys; set by the radio listener and read by
	 * the worker thread.
	 */
	private int NowPattern = 1;
	/**
	 * Zero-based index of the character being processed, shown as is by the progress label.
	 */
	private int temporaryNum = 0;

	private AEditText mText;
	private AButton start;
	private Context context;
	private TextView outputText;
	private ProgressBar ps;
	private TextView ogenerateTextView1;
	private String time1;
	private String time2;
	private String TitleName;
	/**
	 * Raw JSON text, kept because direction 2 searches it as a string instead of using the parsed
	 * object.
	 */
	private String emojiText;
	private RadioGroup radioGroupId;
	private RadioButton RadioButton1, RadioButton2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.emoji);
		context = this;
		emojiText = CoreLibrary.getAssetsText(context, "emoji");
		TitleName = CoreLibrary.statusBarFontColor(this, null);
		// Parsed once per activity creation; direction 1 looks each single character up in it.
		final JSONObject object = JSONObject.parseObject(emojiText);
		outputText = (TextView) this.findViewById(R.id.outputText);
		ps = (ProgressBar) this.findViewById(R.id.ogenerateProgressBar1);
		ogenerateTextView1 = (TextView) this
				.findViewById(R.id.ogenerateTextView1);
		mText = (AEditText) this.findViewById(R.id.mText);
		start = (AButton) this.findViewById(R.id.start);
		radioGroupId = (RadioGroup) this.findViewById(R.id.radioGroupId);
		RadioButton1 = (RadioButton) this.findViewById(R.id.RadioButton1);
		RadioButton2 = (RadioButton) this.findViewById(R.id.RadioButton2);
		// Checked before the listener is attached, so no callback fires; the initial NowPattern of
		// 1 already matches this button.
		RadioButton1.setChecked(true);

		radioGroupId
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Any other checked id leaves NowPattern unchanged.
						switch (group.getCheckedRadioButtonId()) {
						case R.id.RadioButton1:
							NowPattern = 1;
							break;
						case R.id.RadioButton2:
							NowPattern = 2;
							break;
						}
					}
				});

		start.setAButtonCallBack(new AButton.AButtonCallBack() {

			@Override
			public void onclick(View v) {
				if (ps.getVisibility() == View.GONE) {
					OutPutText("");
					ogenerateTextView1.setText("");
					// The input is read here on the main thread, before the worker starts.
					TextStr = mText.getText().toString();
					time1 = CoreLibrary.getTime();
					ps.setVisibility(View.VISIBLE);
					Thread a = new Thread() {
						@Override
						public void run() {
							super.run();
							handler.sendEmptyMessage(2);
							if (NowPattern == 1) {
								for (int i = 0; i < TextStr.length(); i++) {
									temporaryNum = i;
									handler.sendEmptyMessage(2);
									currentEmoji = String.valueOf(TextStr
											.charAt(i));
									// A mapped character is replaced by its value, and any other
									// character is copied unchanged. Lookups use one UTF-16 char,
									// so only one-char keys can ever match.
									if (object.getString(currentEmoji) != null) {
										temporaryStr = temporaryStr
												+ object.getString(currentEmoji);
									} else {
										temporaryStr = temporaryStr
												+ currentEmoji;
									}
								}
							} else if (NowPattern == 2) {
								for (int i = 0; i < TextStr.length(); i++) {
									temporaryNum = i;
									handler.sendEmptyMessage(2);
									// When containsEmoji accepts the string built from the current
									// char, that char and the next are taken together as one emoji
									// and i skips past the second. Otherwise the single char is
									// used.
									if (CoreLibrary.containsEmoji(""
											+ TextStr.charAt(i)
											+ TextStr.charAt(i))) {
										currentEmoji = ""
												+ TextStr.charAt(i)
												+ TextStr.charAt(++i);
									} else {
										currentEmoji = String.valueOf(TextStr.charAt(i));
									}
									try {
										// Reverse lookup by text search. The end index is the
										// first quote-colon-quote followed by the emoji, which
										// closes the key whose value begins with that emoji. The
										// last quote before it marks the key's start: for
										// {"a":"X","b":"Y"} and Y, the first cut gives a":"X","b
										// and the second gives b. An emoji that is not found makes
										// indexOf return -1, so substring throws.
										currentKey = emojiText
												.substring(
														emojiText
																.indexOf("\"") + 1,
														emojiText.indexOf("\":\""
																+ currentEmoji));
										currentKey = currentKey
												.substring(currentKey
														.lastIndexOf("\"") + 1);
									} catch (Exception e) {
										currentKey = "";
									}

									// An empty key means no match, so the emoji itself is kept.
									if (!currentKey.equals("")) {
										temporaryStr = temporaryStr
												+ currentKey;
									} else {
										temporaryStr = temporaryStr
												+ currentEmoji;
									}
								}
							}
							// Sent after the loop, so the handler shows the complete string.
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
	 * Created while the activity is constructed, so it runs on the main thread: message 1 ends a
	 * run, and message 2 refreshes the progress label.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				OutPutText(temporaryStr);
				// Emptied so the next run's appends start from nothing.
				temporaryStr = "";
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
