/*
 * Joins the text files found under the folder path in mText into one string, putting a header
 * template before each file. In the template "$FileName" becomes the file's name and "$Line" a
 * newline. A worker thread gets the file list from CoreLibrary.findFile and builds temporaryStr.
 * It posts message 2 for each file, 1 when done, 3 when there is no list and 4 on an I/O error.
 * The Handler, on the UI thread, shows the outcome and resets temporaryStr and temporaryNum for
 * the next run. RO is read from the checkbox before the thread starts, and the Handler uses it as
 * well.
 */
package com.evratro.lxc;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;

public class TextMerge extends Activity{
    private Context context;
    private String TitleName;
	private String TextStr,keyStr;
    private AButton start;
    private AEditText mText,SText;
    private TextView outputText,ogenerateTextView1;
    private ProgressBar ps;
    private CheckBox ReverseOrder;
    private boolean RO;
    private String temporaryStr ="";
    private String time1,time2;
	private int temporaryNum = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.merge);
        context =TextMerge.this;
        TitleName=CoreLibrary.statusBarFontColor(TextMerge.this, null);
        mText=(AEditText) findViewById(R.id.mText);
        ReverseOrder=(CheckBox) findViewById(R.id.ReverseOrder);
        start=(AButton) findViewById(R.id.start);
        SText=(AEditText) findViewById(R.id.SText);
        outputText=(TextView) findViewById(R.id.outputText);
		ps=(ProgressBar) findViewById(R.id.ogenerateProgressBar1);
		ogenerateTextView1=(TextView) findViewById(R.id.ogenerateTextView1);
        // The only path written into mText from outside comes from this listener.
        new CoreLibrary().onDialogResult(new MyListener() {
			
			@Override
			public void onResult(String path) {
				mText.setText(path);
			}
		});
        
		start.setAButtonCallBack(new AButton.AButtonCallBack() {
			
			@Override
			public void onclick(View v) {
				if(ps.getVisibility() == View.GONE){
					// An empty path does nothing: no thread, no message and no progress bar.
					if(!mText.getText().toString().equals("")){
					OutPutText("");
					// Read on the UI thread before the worker starts, so both the worker and the
					// Handler see the same choice.
					RO = ReverseOrder.isChecked();
					ogenerateTextView1.setText("");
					time1 = CoreLibrary.getTime();
					ps.setVisibility(View.VISIBLE);
					
					new Thread(){
						public void run(){
							super.run();
							keyStr=SText.getText().toString();
							TextStr=mText.getText().toString();
							String[] TxtFile = null;
                            try {
                                TxtFile = CoreLibrary.findFile(new File(TextStr));
                            } catch (IOException e) {
								// TxtFile stays null after this, so the null check below also
								// runs.
								handler.sendEmptyMessage(4);
                            }

                            if(TxtFile != null){
						      	 if(RO){
						       		 for(int i=0;i<TxtFile.length;i++){
							    		// Zero-based, so the status for the first file shows 0.
							    		temporaryNum = i;
							    		handler.sendEmptyMessage(2);
									try {
										// Each file is put in front of what was built so far. For
										// example, with template "$Line# $FileName$Line" and files
										// a.txt ("A") and b.txt ("B"), the result is "\n#
										// b.txt\nB\n# a.txt\nA".
										temporaryStr = keyStr.replace("$FileName", new File(TxtFile[i]).getName()).replace("$Line", "\n")+CoreLibrary.readFileContent(new File(TxtFile[i]))+temporaryStr;
									} catch (IOException e) {
										// An unreadable file ends the run with the error, which
										// clears the merged text.
										handler.sendEmptyMessage(4);
										return;
									}
						    		 }
							    	 }
							    	else{
							       		 for(int i=0;i<TxtFile.length;i++){
								    		temporaryNum = i;
								    		handler.sendEmptyMessage(2);
										try {
											// Appends in list order. With the same example this
											// gives "\n# a.txt\nA\n# b.txt\nB".
											temporaryStr = temporaryStr+keyStr.replace("$FileName", new File(TxtFile[i]).getName()).replace("$Line", "\n")+CoreLibrary.readFileContent(new File(TxtFile[i]));
										} catch (IOException e) {
											handler.sendEmptyMessage(4);
											return;
										}
							    		 }
							    	 }
								Message msg=new Message();
				    			msg.what = 1;
				    			handler.sendMessage(msg);
						      	 }
						      	 else{
						    			Message msg=new Message();
						    			msg.what = 3;
						    			handler.sendMessage(msg);
						       	 }
						}
					}.start();
					}
				}else{
					CoreLibrary.Toast(context, context.getResources().getString(R.string.processing));
				}
			}
		});
	}
	
	public void OutPutText(String outStr){
		outputText.setText(outStr);
		ps.setVisibility(View.GONE);
	}
	
	Handler handler=new Handler(){
	    	public void handleMessage(Message msg){
	    		super.handleMessage(msg);
	    		if(msg.what == 1){
						// In reverse order a leading line break from the template is dropped
						if(RO && temporaryStr.startsWith("\n")){
							temporaryStr=temporaryStr.substring(1, temporaryStr.length());
						}
						OutPutText(temporaryStr);
						// temporaryStr must be emptied here, because both loops build onto its
						// current value.
						temporaryStr = "";
						temporaryNum = 0;
						time2 = CoreLibrary.getTime();
						try {
							ogenerateTextView1.setText("处理完成 耗时"+CoreLibrary.getDistanceTimes(time1, time2)+"秒");
						} catch ( ParseException e) {
						}
	    		}
	    		else if(msg.what == 2){
	    			ogenerateTextView1.setText("正在处理第 "+temporaryNum+" 项");
	    		}
	    		else if(msg.what == 3){
    				// Resets the shared state so that the next run starts from empty.
    				temporaryStr = "";
					temporaryNum = 0;
	    			ogenerateTextView1.setText("找不到文本文件(.txt)");
	    			ps.setVisibility(View.GONE);
	    		}
	    		else if(msg.what == 4){
    				temporaryStr = "";
					temporaryNum = 0;
					ps.setVisibility(View.GONE);
	    			ogenerateTextView1.setText("处理错误!");
    			}
	    	}
	    };

	    @Override
	    public boolean onCreateOptionsMenu(Menu menu){
	        getMenuInflater().inflate(R.menu.merge, menu);
	        return true;
	    }

	    /**
	     * Returns true for every item. Home closes the screen.
	     */
	    public boolean onOptionsItemSelected(MenuItem item) {
	        switch (item.getItemId()) {
		        case android.R.id.home:
		        	finish();
		        break;
	            case R.id.SelectFolder:
					// Opens CoreLibrary's chooser with the current path text.
					CoreLibrary.openFile(context, "选择文件夹", mText.getText());
					break;
	        }
	        return true;
	    }
}
