/*
 * Switches the current device between two types, shown as "E5" for type 0 and "E2" for any other
 * type, which is sent as 1. obtainData builds two ChooseRepeatBean rows and selects one by the
 * device's current type. getData turns the rows into name and image maps for a SimpleAdapter.
 * Tapping a row toggles it and sets the other row to the opposite state, so exactly one row stays
 * selected. Save compares the chosen type with the device's type. If they differ, it sends the new
 * type through a blocking call on a worker thread, and on success it updates the cached type and
 * returns RESULT_OK.
 */
package com.ixdavex.fage.module.devicegroupmanager.deviceconfig;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ixdavex.fage.R;
import com.ixdavex.fage.base.FFSingleDevListManage;
import com.ixdavex.fage.base.MobileBaseActivity;
import com.ixdavex.fage.base.Operate_Status;
import com.ixdavex.fage.module.taskgroupmanager.taskmanage.ChooseRepeatBean;
import com.ixdavex.fage.widge.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceChangeDevType extends MobileBaseActivity {
	private LoadingDialog loadingDialog;
	private int selectDevType=0;

	private List<Map<String, Object>> data;
	private SimpleAdapter sim_adapter;
	private ListView listView;
	List<ChooseRepeatBean>  mList;
	public static void startUp(Activity activity,int requestCode) {
		Intent i = new Intent(activity, DeviceChangeDevType.class);
		activity.startActivityForResult(i, requestCode);
	}

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_device_change_dev_type);
		((TextView)findViewById(R.id.text_title)).setText(FFSingleDevListManage.getInstance().getCurrentDevice().getName());
		findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});

		// obtainData must run before getData, which reads mList.
		obtainData();
		  /*获取ListView */  
		listView = (ListView) this.findViewById(R.id.listView); 
		 /*绑定数据源*/  
        data = new ArrayList<Map<String,Object>>();  
         /*简单适配器*/  
        sim_adapter = new SimpleAdapter(this,getData(),   
                R.layout.item_task_type_repeat,   
                new String[]{"name","img"},   
                new int[]{R.id.edit_text_type,R.id.edit_select_image});   
        
        listView.setAdapter(sim_adapter);   
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
					ChooseRepeatBean myRepeat = mList.get(position);
					boolean  blSel = myRepeat.isSelect();
					myRepeat.setSelect(!blSel);
					// For example, with E5 selected, tapping E2 selects E2 and clears E5. Tapping
					// E2 again clears E2 and selects E5.
					if(position==0)
					{
						if(myRepeat.isSelect())
							mList.get(1).setSelect(false);
						else
							mList.get(1).setSelect(true);
					}else if(position==1){
						if(myRepeat.isSelect())
							mList.get(0).setSelect(false);						
						else
							mList.get(0).setSelect(true);
					}
				    // The rows are rebuilt into the adapter's own list, so notifyDataSetChanged
				    // picks up the new images.
				    getData();  
				    sim_adapter.notifyDataSetChanged(); 
			}
		});
		findViewById(R.id.button_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {	
				// The first selected row decides the type: row 0 gives 0 and row 1 gives 1.
				selectDevType=0;
				for(int i=0;i<mList.size();i++)
				{
					ChooseRepeatBean myRepeat = mList.get(i);
					if(i==0)
					{
						if(myRepeat.isSelect())
						{
							selectDevType=0;
							break;
						}							
					}
					if(i==1)
					{
						if(myRepeat.isSelect())
						{
							selectDevType=1;
							break;
						}
					}
				}
				// A device of type 2 shows E2 as selected. Saving that gives selectDevType 1,
				// which differs from 2, so a change is still sent.
				if(selectDevType==FFSingleDevListManage.getInstance().getCurrentDevice().getDevType())
				{
					showSnackBar(getString(R.string.Device_type_not_change));
				}
				else
				{
					loadingDialog.show();
					// The device call blocks, so it runs on a worker thread and the loading dialog
					// stays live meanwhile.
					new Thread(new Runnable() {
						@Override
						public void run() {
							int ret = FFSingleDevListManage.getInstance().getCurrentDevice().changeDevTypeWithType(selectDevType);
							loadingDialog.dismiss();
							if(ret == Operate_Status.REQUEST_SUCCESS)
							{
								
								// The cached device is updated only after the device confirms, so
								// later getDevType calls return the new type.
								FFSingleDevListManage.getInstance().getCurrentDevice().setDevType(selectDevType);
								showSnackBar(getString(R.string.send_modify_success));
								Intent intent = new Intent();
								setResult(Activity.RESULT_OK,intent);
								finish();
								
							}else if(ret == Operate_Status.DEV_NOT_LOGIN)
							{							
								showSnackBar(getString(R.string.Device_offline_modify_faile));
							}
							else
							{
								showSnackBar(getString(R.string.device_modify_faile));
							}
						}
					}).start();
				}
			}
		});
		// The dialog is built at the end of onCreate, before any click can show it.
		loadingDialog = new LoadingDialog(this, this.getString(R.string.device_type), R.mipmap.ic_dialog_loading);
	}
	
	private List<ChooseRepeatBean> obtainData() { 

        if(mList == null){ 
        	mList = new ArrayList<ChooseRepeatBean>(); 
        }  
        mList.clear();
        for(int i=0;i<2;i++)
        {  
        	ChooseRepeatBean myRepeat = new ChooseRepeatBean();
	        if(i==0)
	        {
	            myRepeat.setName("E5");
	            if(FFSingleDevListManage.getInstance().getCurrentDevice().getDevType()==0)
	            	myRepeat.setSelect(true);
	        }
	        else if(i==1)
	        {
	        	myRepeat.setName("E2");
	        	if(FFSingleDevListManage.getInstance().getCurrentDevice().getDevType()!=0)
	            	myRepeat.setSelect(true);
	        }
	        mList.add(myRepeat); 
        }  
        return mList;  
	}
	   public List<Map<String, Object>> getData(){  

		   // The adapter shows the select_on drawable for a selected row. Unselected rows get null
		   // under "img".
		   if(data == null)  data = new ArrayList<Map<String,Object>>();  
		   else data.clear();
           for(int i=0;i<mList.size();i++)  
           {  
        	   ChooseRepeatBean myRepeat = mList.get(i);
               Map<String,Object> map=new HashMap<String, Object>();  
               map.put("name", myRepeat.getName());
       		   if(myRepeat.isSelect())
       			   map.put("img",R.drawable.select_on); 
       		   else		  
       			   map.put("img", null); 
               data.add(map);  
           }  
           return data;  
       }

}
