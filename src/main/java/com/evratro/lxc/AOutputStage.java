/*
 * A compound view around an output TextView with three icon actions. Save writes the text through
 * CoreLibrary.saveFile, so the file lands in CoreLibrary.SaveFolder under a name built from
 * CoreLibrary.TitleText plus a timestamp. Copy puts the text on the system clipboard. Empty clears
 * the text and resets the status TextView.
 */
package com.evratro.lxc;

import android.content.Context;
import android.text.ClipboardManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class AOutputStage extends RelativeLayout {
    private ImageView Save,Copy,Empty;
    private TextView outputText,ogenerateTextView1;
    /**
     * The constructing Context, kept for the toasts and the clipboard service used inside the
     * click listeners.
     */
    private Context cont;
    
    public  AOutputStage(Context context) {
        super(context);
        cont=context;
    }
 
    public AOutputStage(Context context, AttributeSet attrs) {
        super(context, attrs);
        cont=context;
        LayoutInflater.from(context).inflate(R.layout.output_stage, this, true);
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child views are looked up once here and held in fields for the listeners below to
        // use.
        Save = (ImageView) findViewById(R.id.Save);
        Copy = (ImageView) findViewById(R.id.copy);
        Empty = (ImageView) findViewById(R.id.empty);
        outputText = (TextView) findViewById(R.id.outputText);
        ogenerateTextView1 = (TextView) findViewById(R.id.ogenerateTextView1);
        Save.setOnClickListener(new OnClickListener() {       
    		@Override
    		public void onClick(View v) {
    			//保存文件
    			try{		
    			// Passing null as the message makes saveFile toast its default success text with
    			// the path. saveFile toasts its own IOExceptions, so this catch handles only what
    			// it lets escape.
    			CoreLibrary.saveFile(outputText.getText().toString(), cont, null);
    			}catch(Exception e){				
    				Toast.makeText(cont, "保存错误：" + e.toString(), Toast.LENGTH_SHORT).show();
    			}
    		}
    	});
        //复制文本
        Copy.setOnClickListener(new OnClickListener() {       
    		@Override
    		public void onClick(View v) {
    			ClipboardManager clip  = (ClipboardManager) cont.getSystemService(Context.CLIPBOARD_SERVICE);  
    			clip.setText(outputText.getText().toString());
    			Toast.makeText(cont, "已复制文本", Toast.LENGTH_SHORT).show();
    		}
    	});
        //清空文本
        Empty.setOnClickListener(new OnClickListener() {       
    		@Override
    		public void onClick(View v) {
    		    ogenerateTextView1.setText("准备就绪");
    		    outputText.setText("");
    		}
    	});
    	
    }
}
