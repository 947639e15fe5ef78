package com.evratro.lxc;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONPath;
import com.evratro.lxc.Tree.Node;
import com.evratro.lxc.Tree.Tree;
import com.evratro.lxc.Tree.TreeListViewAdapter;

import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class TextJson extends Activity implements TreeListViewAdapter.OnTreeNodeClickListener{

    private Context context;
    private String TitleName;
    private AEditText mText;
    private AButton start;
    private ListView listView;
    /**
     * Static together with mTree so the static JsonAnalysis methods can set error text.
     */
    private static TextView jsonTextView;
    TreeListViewAdapter jsonAdapter= null;
    /**
     * This is static, so it outlives a single Activity instance. Each rebuild starts by deleting
     * the root.
     */
    private static Tree<String> mTree = new Tree<String>();
    /**
     * nodeId numbers every non-root node and only grows, even across runs. rootId is the fixed id
     * of the root.
     */
    private static int nodeId=1;
    private static int rootId=100000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.json);
            context =TextJson.this;
            TitleName=CoreLibrary.statusBarFontColor(TextJson.this, null);
            mText=(AEditText) findViewById(R.id.mText);
            start=(AButton) findViewById(R.id.start);
            listView = (ListView) findViewById(R.id.JsonList);
            jsonTextView=(TextView) findViewById(R.id.jsonTextView1);
            jsonAdapter = new JsonAdapter(listView, TextJson.this, mTree);
            listView.setAdapter(jsonAdapter);
            jsonAdapter.setOnTreeNodeClickListener(TextJson.this);
            // Removing the root clears any tree an earlier instance left in the shared static
            // mTree.
            mTree.deleteNode(rootId);
            jsonAdapter.notifyDataSetChanged();
            
            start.setAButtonCallBack(new AButton.AButtonCallBack() {
				
				@Override
				public void onclick(View v) {
					 // The previous result is cleared first, so a failed parse leaves an empty
					 // list rather than stale nodes.
					 mTree.deleteNode(rootId);
			    	 jsonAdapter.notifyDataSetChanged();
					String jsonStr = mText.getText();
					if(!jsonStr.equals("")){
			    	if(JudgeJson(jsonStr)){
			    		jsonTextView.setText("");
		    			// This is the top-level member count. For example, {"a":1,"b":{"c":2}}
		    			// gives the root "object  {2}".
		    			Object num = JSONPath.read(jsonStr, "$.size()");
		            	mTree.addRoot(rootId, "object  {"+num+"}");
		                JsonAnalysis0(jsonStr,rootId);
		                mTree.expandOrCollapse(0);
			    	}
			    	else{
			    		jsonTextView.setText("Json解析失败！");
			    	}
					}
					else{
						jsonTextView.setText("请输入Json！");
					}
				}
			});
    }
    
    // Each JsonAnalysisN handles one nesting level; level 5 only adds plain leaves.
    public static void JsonAnalysis0(String jsonStr,int FatherId){
        	try {
        		Map<String,Object> map0= JSON.parseObject(jsonStr);
    			Set<Entry<String, Object>> entrySet = map0.entrySet();
                for (Entry<String, Object> entry : entrySet) {
                	// A value becomes a subtree only when JudgeJson accepts its text. A JSON null
                	// value shows as "null"; deeper levels get their text from toString(), which
                	// leaves nulls out.
                	if(!JudgeJson(String.valueOf(entry.getValue()))){
                		nodeId++;
                		mTree.addLeaf(nodeId, FatherId, entry.getKey().toString()+" : "+String.valueOf(entry.getValue()));
                	}
                	else{
                		nodeId++;
                		// The count is that of the value's own members, whatever its key holds. For
                		// example, key "b" in {"b":{"c":2,"d":3}} gives the header "b  {2}".
                		Object num = JSON.parseObject(entry.getValue().toString()).size();
                    	// onclick passes rootId as FatherId, so hanging this header on rootId places it
                    	// under the root, the same as the other levels do with FatherId.
                    	mTree.addLeaf(nodeId, rootId, entry.getKey().toString()+"  {"+num+"}");
                    	JsonAnalysis1(entry.getValue().toString(),nodeId);
                	}
                }
    		} catch (Exception e) {
    			// Nodes added before the failure stay in the tree; only the message is set.
    			jsonTextView.setText("Json解析失败！");
    		}
    }

    public static void JsonAnalysis1(String jsonStr,int FatherId){
        	try {
        		Map<String,Object> map0= JSON.parseObject(jsonStr);
    			Set<Entry<String, Object>> entrySet = map0.entrySet();
                for (Entry<String, Object> entry : entrySet) {
                	if(!JudgeJson(entry.getValue().toString())){
                		nodeId++;
                		mTree.addLeaf(nodeId, FatherId, entry.getKey().toString()+" : "+entry.getValue().toString());
                	}
                	else{
                		nodeId++;
                		Object num = JSON.parseObject(entry.getValue().toString()).size();
                    	mTree.addLeaf(nodeId, FatherId, entry.getKey().toString()+"  {"+num+"}");
                    	JsonAnalysis2(entry.getValue().toString(),nodeId);
                	}
                }
    		} catch (Exception e) {
    			jsonTextView.setText("Json解析失败！");
    		}
    }
    
    public static void JsonAnalysis2(String jsonStr,int FatherId){
        	try {
        		Map<String,Object> map0= JSON.parseObject(jsonStr);
    			Set<Entry<String, Object>> entrySet = map0.entrySet();
                for (Entry<String, Object> entry : entrySet) {
                	if(!JudgeJson(entry.getValue().toString())){
                		nodeId++;
                		mTree.addLeaf(nodeId, FatherId, entry.getKey().toString()+" : "+entry.getValue().toString());
                	}
                	else{
                		nodeId++;
                		Object num = JSON.parseObject(entry.getValue().toString()).size();
                    	mTree.addLeaf(nodeId, FatherId, entry.getKey().toString()+"  {"+num+"}");
                    	JsonAnalysis3(entry.getValue().toString(),nodeId);
                	}
                }
    		} catch (Exception e) {
    			jsonTextView.setText("Json解析失败！");
    		}
    }
  
    public static void JsonAnalysis3(String jsonStr,int FatherId){
    	try {
    		Map<String,Object> map0= JSON.parseObject(jsonStr);
			Set<Entry<String, Object>> entrySet = map0.entrySet();
            for (Entry<String, Object> entry : entrySet) {
            	if(!JudgeJson(entry.getValue().toString())){
            		nodeId++;
            		mTree.addLeaf(nodeId, FatherId, entry.getKey().toString()+" : "+entry.getValue().toString());
            	}
            	else{
            		nodeId++;
            		Object num = JSON.parseObject(entry.getValue().toString()).size();
                	mTree.addLeaf(nodeId, FatherId, entry.getKey().toString()+"  {"+num+"}");
                	JsonAnalysis4(entry.getValue().toString(),nodeId);
            	}
            }
		} catch (Exception e) {
			jsonTextView.setText("Json解析失败！");
		}
}
   
    public static void JsonAnalysis4(String jsonStr,int FatherId){
    	try {
    		Map<String,Object> map0= JSON.parseObject(jsonStr);
			Set<Entry<String, Object>> entrySet = map0.entrySet();
            for (Entry<String, Object> entry : entrySet) {
            	if(!JudgeJson(entry.getValue().toString())){
            		nodeId++;
            		mTree.addLeaf(nodeId, FatherId, entry.getKey().toString()+" : "+entry.getValue().toString());
            	}
            	else{
            		nodeId++;
            		Object num = JSON.parseObject(entry.getValue().toString()).size();
                	mTree.addLeaf(nodeId, FatherId, entry.getKey().toString()+"  {"+num+"}");
                	JsonAnalysis5(entry.getValue().toString(),nodeId);
            	}
            }
		} catch (Exception e) {
			jsonTextView.setText("Json解析失败！");
		}
}
    
    public static void JsonAnalysis5(String jsonStr,int FatherId){
    	try {
    		Map<String,Object> map0= JSON.parseObject(jsonStr);
			Set<Entry<String, Object>> entrySet = map0.entrySet();
            for (Entry<String, Object> entry : entrySet) {
            	// Nested objects at this depth are skipped entirely and get no header node.
            	if(!JudgeJson(entry.getValue().toString())){
            		nodeId++;
            		mTree.addLeaf(nodeId, FatherId, entry.getKey().toString()+" : "+entry.getValue().toString());
            	}
            }
		} catch (Exception e) {
			jsonTextView.setText("Json解析失败！");
		}
}
    
	/**
	 * Returns true only when JSON.parseObject turns the text into an object. Any exception it
	 * throws, or the null it gives for "null", yields false, which is what makes this the
	 * nested-object test.
	 */
	public static boolean JudgeJson(String str){
		try {
			return JSON.parseObject(str) != null;
		} catch (Exception e) {
			return false;
		}
    }
    
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
            finish();
        }
		// Returns true for every item, so each menu selection is consumed here.
		return true;
	}

	@Override
	public void onClickTreeNode(Node node, int pos) {
        
	}
}
