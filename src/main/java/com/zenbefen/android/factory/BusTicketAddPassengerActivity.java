/*
 * Screen for adding a bus-ticket passenger, or for editing and deleting one, chosen by the integer
 * mode passed under PASSENGERINFOTYPE. onCreate inflates the form and, in the two edit modes,
 * fills it from a serialized BusTicketPassengerBean. It then fetches the ticket-type and ID-type
 * lists that the two picker dialogs read. Saving checks the fields, keeps them in member fields
 * and sends a create or update request; deleting sends a delete request keyed by the bean's mdid.
 * Each reply is a JSON array whose first object has a status, and "1" there closes the screen, in
 * UPADTEDIRECTL mode after sending a broadcast.
 */
package com.zenbefen.android.factory;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbefen.android.core.dialog.MMProgress;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.BusTicketPassengerBean;
import com.zenbefen.android.factory.bean.BusTicketTypeBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modbusticketstyle1.R;
import com.zenbefen.android.factory.util.BusTicketJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.CheckUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusTicketAddPassengerActivity extends BaseSimpleActivity {
	
	/** value 0 修改 value 1 添加*/
	public static final String PASSENGERINFOTYPE = "PassengerInfoType";
	/**
	 * UPADTEDIRECTL (2) edits like UPADTE, but after a successful save or delete it also reports
	 * the result by broadcast before finishing.
	 */
	public static final int UPADTE = 0;
	public static final int ADD = 1;
	public static final int UPADTEDIRECTL = 2;
	/**
	 * Extra key for the serialized passenger to edit; it is read only in the two edit modes.
	 */
	public static final String PASSENGERBEAN = "PASSENGERBEAN";
	public static final String DELETEPASSENGERBEAN = "DELETEPASSENGERBEAN";
	/**
	 * Action of the broadcast sent after a successful UPADTEDIRECTL update; BRACTION2 is sent
	 * after a successful UPADTEDIRECTL delete.
	 */
	public static final String BRACTION = "cn.abel.action.broadcast.updatepassengerinfo";
	public static final String BRACTION2 = "cn.abel.action.broadcast.deletepassengerinfo";
	
    private LinearLayout mContentView;
    
    private LinearLayout  busticket_passenger_main;
    private EditText   busticket_passenger_name;
    private TextView   busticket_passenger_tickettype;
    private TextView   busticket_passenger_idtype;
    private EditText   busticket_passenger_id;
    private EditText   busticket_passenger_phone;
    private Button   busticket_passenger_save_but;
    private Button   busticket_passenger_delete_but;
    
    /**
     * These fields hold the form values taken by saveInfo; changePassengerInfo copies them into
     * bean later, so saveInfo must fill them first.
     */
    private String   name;
	private String   ticketType;
	private String   provetype;
	private String   idnum;
	private String   phone;
	private int type;//0为修改网络，1 为添加网络，2为修改直接
	
	/**
	 * Stays null in ADD mode; in the edit modes it comes from the PASSENGERBEAN extra.
	 */
	private BusTicketPassengerBean bean;
    /**
     * Empty until getTypeDate's reply arrives, so a picker opened before then shows no items.
     */
    private ArrayList<BusTicketTypeBean> tecketTypeList = new ArrayList<BusTicketTypeBean>();
	private ArrayList<BusTicketTypeBean> idTypeList = new ArrayList<BusTicketTypeBean>();
	private Dialog dialog;
	/**
	 * One progress dialog is shared by save and delete; every callback path cancels it and sets it
	 * to null.
	 */
	private ProgressDialog mDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContentView = (LinearLayout) mLayoutInflater.inflate(R.layout.busticket_passenger_updatemain, null);
		
    	setContentView(mContentView);
        assignViews(mContentView);
        // If the extra is missing the mode is UPADTE, so the delete button shows and bean is read
        // from PASSENGERBEAN.
        type = bundle.getInt(PASSENGERINFOTYPE, UPADTE);
        if (type == UPADTE||type == UPADTEDIRECTL) {
        	actionBar.setTitle("修改乘客信息");
        	bean = (BusTicketPassengerBean) bundle.getSerializable(PASSENGERBEAN);
        	busticket_passenger_delete_but.setVisibility(View.VISIBLE);
		}else {
        	actionBar.setTitle("增加乘客信息");
        	busticket_passenger_delete_but.setVisibility(View.GONE);
		}
        setListener();
        // Must come after the bean lookup above, because setDate fills the fields only when bean
        // is non-null.
        setDate();
        // This runs after setDate. When the lists arrive, the first entry of each replaces the
        // ticket type and ID type texts, in ADD mode only.
        getTypeDate();
	}
	
	private void assignViews(LinearLayout view) {
		busticket_passenger_main = (LinearLayout) view.findViewById(R.id.busticket_passenger_main);
		busticket_passenger_name = (EditText) view.findViewById(R.id.busticket_passenger_name);
		busticket_passenger_tickettype = (TextView) view.findViewById(R.id.busticket_passenger_tickettype);
		busticket_passenger_idtype = (TextView) view.findViewById(R.id.busticket_passenger_idtype);
		busticket_passenger_id = (EditText) view.findViewById(R.id.busticket_passenger_id);
		busticket_passenger_phone = (EditText) view.findViewById(R.id.busticket_passenger_phone);
		busticket_passenger_save_but = (Button) view.findViewById(R.id.busticket_passenger_save_but);
		busticket_passenger_delete_but = (Button) view.findViewById(R.id.busticket_passenger_delete_but);	
	}

	private void setListener() {
		busticket_passenger_tickettype.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				showTicketTypeDialog();
			}
		});
		
		busticket_passenger_idtype.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				showIDTypeDialog();
			}
		});
		
		busticket_passenger_save_but.setOnClickListener(new OnClickEffectiveListener() {
			
			@Override
			public void onClickEffective(View arg0) {
				try {
					saveInfo();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		});
		
		busticket_passenger_delete_but.setOnClickListener(new OnClickEffectiveListener() {
			
			@Override
			public void onClickEffective(View arg0) {
				deleteInfo();
			}
		});
	}
	
	private void setDate() {
		// The save button takes its colour from the static busButtonColor of
		// ModBusTicketStyle1Fragment.
		busticket_passenger_save_but.setBackgroundColor(ModBusTicketStyle1Fragment.busButtonColor);
		if (bean != null) {
			busticket_passenger_name.setText(bean.getRealname());
			busticket_passenger_tickettype.setText(bean.getTickettype());
			busticket_passenger_idtype.setText(bean.getProvetype());
			busticket_passenger_id.setText(bean.getIdnum());
			busticket_passenger_phone.setText(bean.getMobile());
		}
	}
	
    private void showTicketTypeDialog() {
    	// Items are built in list order, so the tapped index which points back to the same entry
    	// in tecketTypeList.
    	String[] items = new String[tecketTypeList.size()];
    	for(int i = 0, count = tecketTypeList.size(); i < count; i ++){
    		items[i] = tecketTypeList.get(i).getName();
    	}
    	AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("车票类型");
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dlg, int which) {
				// Only the name is kept, as the TextView's text; saveInfo later reads the choice
				// back from that text.
				busticket_passenger_tickettype.setText(tecketTypeList.get(which).getName());
				if (dlg != null) {
					dlg.dismiss();
				}
			}
		});
		builder.create();
		dialog = builder.show();
	}
    
    private void showIDTypeDialog() {
    	String[] items = new String[idTypeList.size()];
    	for(int i = 0, count = idTypeList.size(); i < count; i ++){
    		items[i] = idTypeList.get(i).getName();
    	}
    	AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("证件类型");
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dlg, int which) {
				// Same scheme as the ticket picker: which indexes idTypeList, and only the name is
				// stored in the TextView.
				busticket_passenger_idtype.setText(idTypeList.get(which).getName());
				if (dlg != null) {
					dlg.dismiss();
				}
			}
		});
		builder.create();
		dialog = builder.show();
	}
	
	private void saveInfo() throws UnsupportedEncodingException {
		// Appending "" turns the Editable into a String.
		name = busticket_passenger_name.getText() + "";
		ticketType = busticket_passenger_tickettype.getText() + "";
		provetype = busticket_passenger_idtype.getText() + "";
		idnum = busticket_passenger_id.getText() + "";
		phone = busticket_passenger_phone.getText() + "";
		// Rules are checked in order (name, ID number, ID card format, phone), and only the first
		// one that fails is reported.
		if (TextUtils.isEmpty(name)) {
			showToast("请完善乘客信息", Toast.LENGTH_SHORT);
			return;
		}else if (TextUtils.isEmpty(idnum)) {
			showToast("请完善乘客信息", Toast.LENGTH_SHORT);
			return;
		}else if ("身份证".equals(provetype)) {
			if (!CheckUtil.checkID(idnum)) {
				showToast("请输入正确的身份证号", Toast.LENGTH_SHORT);
				return;
			}
		}
		// The phone check runs in every mode, and also runs when the phone field is empty.
		if (!CheckUtil.checkPHONE(phone)) {
			showToast("手机号格式不正确", Toast.LENGTH_SHORT);
			return;
		}
		
		mDialog = MMProgress.showProgressDlg(mContext, null, getString(R.string.busticket_dialog_loading), false, true, null);
		Map<String, String> par = new HashMap<String, String>();
		// Name, ticket type and ID type go through Util.enCodeUtf8; idnum and phone are sent as
		// typed.
		par.put("mydata[realname]", Util.enCodeUtf8(name));
		par.put("mydata[tickettype]", Util.enCodeUtf8(ticketType));
		par.put("mydata[provetype]", Util.enCodeUtf8(provetype));
		par.put("mydata[idnum]", idnum);
		par.put("mydata[mobile]", phone);
		par.put("serach", "realname,idnum");
		String url = "";
		// The edit modes send the bean's mdid to the update endpoint; ADD sends mark=passengers to
		// the create endpoint.
		if (type == UPADTE||type == UPADTEDIRECTL) {
			par.put("mdid", bean.getMdid());
			url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_myDataUpdate", par);
		}else {
			par.put("mark", "passengers");
			url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_myDataCreate", par);
		}
		mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
			
			@Override
			public void successResponse(String json) {
				if (ValidateHelper.isHogeValidData(mActivity, json, "添加乘客失败"))
				{
					String status = "";
					String copywriting = "";
		    		try {
		    			// For example, the reply [{"status":"1"}] gives status "1", so the request
		    			// succeeded. If the JSON can't be parsed, status stays empty and the reply
		    			// counts as a failure.
		    			JSONArray array = new JSONArray(json);
						JSONObject obj = array.getJSONObject(0);
						status = JsonUtil.parseJsonBykey(obj, "status");
						copywriting = JsonUtil.parseJsonBykey(obj, "copywriting");
					} catch (JSONException e) {}
		    		if ("1".equals(status))
		    		{
		    			// In UPADTEDIRECTL mode the caller is told by broadcast instead of a plain
		    			// finish. The progress dialog is cancelled first, since the return skips the code below.
		    			if (type == UPADTEDIRECTL) {
							if (mDialog != null) {
								mDialog.cancel();
								mDialog = null;
							}
							changePassengerInfo();
							return;
						}else {
							// UPADTE and ADD just close the screen, with no broadcast.
							finish();
						}
		    			
		    		}else if(!TextUtils.isEmpty(copywriting)){
		    			showToast(copywriting, Toast.LENGTH_SHORT);
		    		}
				}
				// Reached after a non-direct success, a failed status or invalid data; each of
				// these cancels the progress dialog here.
				if (mDialog != null) {
					mDialog.cancel();
					mDialog = null;
				}
			}
		}, new DataRequestUtil.ErrorResponseListener() {
			
			@Override
			public void errorResponse(String error) {
				ValidateHelper.showFailureError(mActivity, error);
				if (mDialog != null) {
					mDialog.cancel();
					mDialog = null;
				}
			}
		});
	}
	
	/**
	 * Runs only from the delete button, which is visible only in the two edit modes, so bean was
	 * read from the extras.
	 */
	private void deleteInfo() {
		mDialog = MMProgress.showProgressDlg(mContext, null, R.string.busticket_dialog_delete, false, true, null);
		
		String url = 	ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_myDataDelete");
		// mdid is appended straight to the URL string, not passed through a parameter map as in
		// saveInfo.
		url += "&mdid=" + bean.getMdid();
		
		mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
			
			@Override
			public void successResponse(String json) {
				// Unlike saveInfo, this uses isValidData with no custom failure message; the
				// status and copywriting handling after it is the same.
				if (ValidateHelper.isValidData(mActivity, json))
				{
					String status = "";
					String copywriting = "";
		    		try {
		    			JSONArray array = new JSONArray(json);
						JSONObject obj = array.getJSONObject(0);
						status = JsonUtil.parseJsonBykey(obj, "status");
						copywriting = JsonUtil.parseJsonBykey(obj, "copywriting");
					} catch (JSONException e) {}
		    		if ("1".equals(status))
		    		{
		    			// Same order as in saveInfo: the dialog is cancelled before the broadcast,
		    			// because the return skips the cleanup below.
		    			if (type == UPADTEDIRECTL) {
		    				if (mDialog != null) {
		    					mDialog.cancel();
		    					mDialog = null;
		    				}
		    				deletePassengerInfo();
		    				return;
						}else {
							finish();
						}
		    			
		    		}else if(!TextUtils.isEmpty(copywriting)){
		    			showToast(copywriting, Toast.LENGTH_SHORT);
		    		}
				}
				if (mDialog != null) {
					mDialog.cancel();
					mDialog = null;
				}
			}
		}, new DataRequestUtil.ErrorResponseListener() {
			
			@Override
			public void errorResponse(String error) {
				ValidateHelper.showFailureError(mActivity, error);
				if (mDialog != null) {
					mDialog.cancel();
					mDialog = null;
				}
			}
		});
	}
	
	/**
	 * Called once from onCreate, so addAll below adds to lists that start empty and hold one copy
	 * of each entry.
	 */
	private void getTypeDate() {
		String url = ConfigureUtils.getUrl(api_data, "get_ticket_ident_type");
		mDataRequestUtil.request(url, new DataRequestUtil.SuccessResponseListener() {
			
			@Override
			public void successResponse(String json) {
				if (ValidateHelper.isValidData(mActivity, json)) {
					SparseArray<ArrayList<BusTicketTypeBean>> splist = BusTicketJsonUtil.getPassengerType(json);
					// Key 0 holds ticket types and key 1 holds ID types; a result of any other
					// size is ignored and both pickers stay empty.
					if (splist != null && splist.size() == 2) {
						tecketTypeList.addAll(splist.get(0));
						idTypeList.addAll(splist.get(1));
						if (bean == null && tecketTypeList.size() > 0) {
							busticket_passenger_tickettype.setText(tecketTypeList.get(0).getName());
						}
						if (bean == null && idTypeList.size() > 0) {
							busticket_passenger_idtype.setText(idTypeList.get(0).getName());
						}
					}
				}
			}
		}, new DataRequestUtil.ErrorResponseListener() {
			
			@Override
			public void errorResponse(String error) {
				// After an error the lists stay empty and are not fetched again while this screen
				// is open.
				ValidateHelper.showFailureError(mActivity, error);
			}
		});
	}
	
	/**
	 * Copies the values kept by saveInfo into the bean from the extras and sends the whole bean
	 * under PASSENGERBEAN with action BRACTION.
	 */
	private void changePassengerInfo() {
		bean.setRealname(name);
		bean.setTickettype(ticketType);
		bean.setProvetype(provetype);
		bean.setIdnum(idnum);
		bean.setMobile(phone);
		Intent intent = new Intent();
		intent.setAction(BRACTION);
		intent.putExtra(PASSENGERBEAN, bean);
		sendBroadcast(intent);
		finish();
	}
	
	/**
	 * The delete broadcast carries no extras; only its action BRACTION2 tells receivers that the
	 * passenger was removed.
	 */
	private void deletePassengerInfo() {
		Intent intent = new Intent();
		intent.setAction(BRACTION2);
		sendBroadcast(intent);
		finish();
	}
}
