/*
 * Shows the home grid of tool tiles and opens the chosen tool. onCreate requests storage
 * permission, makes sure the save folder exists, builds one LinkMain for each index of three
 * parallel arrays, and binds them to the grid through ListAdapter. Tapping a tile maps its
 * position to a tool activity and passes the tile's label as the TitleName extra. The options menu
 * offers an about dialog whose text comes from an asset.
 */
package com.evratro.lxc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import u6e6u6d6u6eb.u6e6u6d6u6eb.u6e6u6d6u6e8.u6e6u6d6u6e6;

public class MainActivity extends Activity {
    private List<LinkMain> linkMains = new ArrayList<>();
    /**
     * listText, listSrc and listColor are parallel: index i of each describes tile i, and the
     * click switch relies on the same order, so all three must keep the same length and order as
     * the cases below.
     */
    public String[] listText={"批量生成","文本分割","文本替换","文本反转","增加序号","文本合并","抓取网页","JSON视图","抽象话转换","多进制转换","字符串与进制转换","获取MD5"};
    public int[]listSrc={R.drawable.orderly,R.drawable.division,R.drawable.replace,R.drawable.reversal,R.drawable.custom_orderly,R.drawable.merge,R.drawable.web,R.drawable.json,R.drawable.emoji,R.drawable.binary,R.drawable.stringbinary,R.drawable.md5};
    /**
     * Each color int is passed unchanged to the card's background and shadow.
     */
    public int[]listColor={-8095745,-9515780,-16063847,-83889,-1157032,-3319825,-8875876,-7508381,-10720320,-9805655,-12876154,-16689253};
    private GridView gridView;
    private Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        u6e6u6d6u6e6.init(this);

        setContentView(R.layout.main);
        // Kept so the anonymous click listener and the about dialog can reach the activity.
        context=this;
        //动态申请权限
        CoreLibrary.verifyStoragePermissions(MainActivity.this);
        File saveFolder=new File(CoreLibrary.SaveFolder);
        //判断保存目录是否存在
        if (!saveFolder.exists()&&!saveFolder.isDirectory()) {
            //如果保存目录不存在，则创建目录
            saveFolder.mkdirs();
        }
        //设置状态栏字体颜色
        CoreLibrary.statusBarFontColor(this,"1");
        // The list is filled before the adapter is built, so the grid already has all twelve tiles
        // on its first layout.
        init();
        ListAdapter listAdapter=new ListAdapter(MainActivity.this,R.layout.item,linkMains);
        gridView=(GridView)findViewById(R.id.gridView);
        gridView.setAdapter(listAdapter);
        //点击事件
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent();
                // Positions 0 to 11 follow listText order; for example, position 9 opens
                // TextBinary. A new tile needs its own case here, or the intent is started with no
                // target class.
                switch (position){
                    case 0:
                        intent.setClass(context,TextGenerate.class);
                        break;
                    case 1:
                        intent.setClass(context,TextDivision.class);
                        break;
                    case 2:
                        intent.setClass(context,TextReplace.class);
                        break;
                    case 3:
                        intent.setClass(context,TextReversal.class);
                        break;
                    case 4:
                        intent.setClass(context,TextSuffix.class);
                        break;
                    case 5:
                        intent.setClass(context,TextMerge.class);
                        break;
                    case 6:
                        intent.setClass(context,TextWeb.class);
                        break;
                    case 7:
                        intent.setClass(context,TextJson.class);
                        break;
                    case 8:
                        intent.setClass(context,TextEmoji.class);
                        break;
                    case 9:
                        intent.setClass(context,TextBinary.class);
                        break;
                    case 10:
                        intent.setClass(context,TextStringBinary.class);
                        break;
                    case 11:
                        intent.setClass(context,TextMD5.class);
                        break;
                }
                //传送值到标题
                intent.putExtra("TitleName",listText[position]);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_about) {
            //关于
            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
            dialog.setTitle("关于");
            String text=CoreLibrary.getAssetsText(context,"about");
            dialog.setMessage(text);
            // The empty listener only adds the OK button; tapping it just closes the dialog.
            dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            dialog.show();
        }
        // True is returned for every item, whether it was handled or not.
        return true;
    }
    //添加对象
    private void init() {
        // Index i of the three arrays becomes tile i, so a shorter listColor or listSrc would
        // throw here.
        for (int i = 0; i < listText.length; i++){
            linkMains.add(new LinkMain(listText[i],listColor[i],listSrc[i]));
        }
    }

}
