/*
 * Activity that takes one entry per line, passes each non-empty line to CoreLibrary.getHtml and
 * that result to CoreLibrary.Html2Text, and shows all the texts together. The start button reads
 * the input, shows the progress bar and runs this loop on a worker thread. The worker appends a
 * bracketed header and the page text for each line to the shared temporaryStr field. A line whose
 * calls throw is skipped without a message. The main-thread handler shows progress for each line
 * and, on message 1, turns literal \n sequences into line breaks before showing the result and the
 * elapsed time.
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
import android.widget.TextView;

import java.text.ParseException;

public class TextWeb extends Activity {
	private String TitleName;// 标题栏样式
	private Context context;//全局context
	
	private TextView outputText;
	private ProgressBar ps;
	private TextView ogenerateTextView1;
	private String time1,time2;
	private String temporaryStr = "";
	private AEditText mText;
	private AButton start;
	private String TextStr;
	private String[] sourceStrArray;
	private int temporaryNum = 0;
	private int lineCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web);
		
		/*
		 * 设置标题样式
		 */
		context = this;
		TitleName = CoreLibrary.statusBarFontColor(TextWeb.this, null);
		outputText = (TextView) findViewById(R.id.outputText);
		ps = (ProgressBar) findViewById(R.id.ogenerateProgressBar1);
		ogenerateTextView1 = (TextView) findViewById(R.id.ogenerateTextView1);
		mText = (AEditText) findViewById(R.id.mText);
		start = (AButton) findViewById(R.id.start);
		
		/*
		 * 开始按钮
		 */
		start.setAButtonCallBack(new AButton.AButtonCallBack() {
			@Override
			public void onclick(View view) {
				if(ps.getVisibility()==View.GONE){
					// An empty input starts nothing and shows no message.
					if(!mText.getText().equals("")){
						OutPutText("");
						ogenerateTextView1.setText("");
						TextStr = mText.getText().toString();
						time1 = CoreLibrary.getTime();
						ps.setVisibility(View.VISIBLE);
						new Thread() {
							public void run() {
								super.run();
								/*
								 * 分割链接
								 */
								sourceStrArray = TextStr.split("\n");
								lineCount = sourceStrArray.length;
								for(int i=0;i<lineCount;i++){
									temporaryNum = i;
									handler.sendEmptyMessage(2);
									/*
									 * 抓取网页
									 */
									try {
										// split removes the newlines, so only the empty-string
										// check filters blank lines here.
										if(!sourceStrArray[i].equals("\n") && !sourceStrArray[i].equals("")){
											String html = CoreLibrary.getHtml(sourceStrArray[i]);
											String pageText = CoreLibrary.Html2Text(html);
											// Each entry starts with four newlines and then the
											// line in brackets, which separates the pages in the
											// output.
											temporaryStr = temporaryStr + "\n\n\n\n【"+sourceStrArray[i]+"】\n" + pageText;
										}
									} catch (Exception e) {}
								}
								if(temporaryStr.length()>=3){
									// Cuts the four newlines before the first entry; when every
									// line was skipped the field stays empty.
									temporaryStr = temporaryStr.substring(4,temporaryStr.length());
								}
								Message message = new Message();
								message.what = 1;
								handler.sendMessage(message);
							}
						}.start();
					}
				}else{
					CoreLibrary.Toast(context, context.getResources().getString(R.string.processing));
				}
			}
		});
	}
	
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 1){
				// The regex matches a backslash followed by n, so escaped newlines in the text
				// become real line breaks.
				temporaryStr = temporaryStr.replaceAll("\\\\n", "\n");
				OutPutText(temporaryStr);
				// Reset so the next run appends to an empty string.
				temporaryStr = "";
				time2 = CoreLibrary.getTime();
				try {
					ogenerateTextView1.setText("处理完成 耗时"+CoreLibrary.getDistanceTimes(time1, time2)+"秒");
				} catch (ParseException e) {
				}
			}else if(msg.what == 2){
				// The number shown is the 0-based index of the line being fetched.
				ogenerateTextView1.setText("正在处理第 "+temporaryNum+" 项");
			}
		}
	};
	
	/*
	 * 将文本输出至outputText中
	 */
	public void OutPutText(String Value) {
		// Hiding the bar lets the start button begin another run.
		outputText.setText(Value);
		ps.setVisibility(View.GONE);
	};

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		// Only the home item closes the screen; every item is reported as handled.
		if (itemId == android.R.id.home) {
			finish();
		}
		return true;
	}
}
