/*
 * Turns JSON text from the bus ticket service into beans: boarding points, ticket and ID types,
 * booking options, order detail and the user's order list. Fields are read through parseJsonBykey,
 * so a missing field becomes an empty string rather than null. Nested arrays and objects are
 * fetched as text and parsed again, either by hand or through JsonUtil's bean and list mappers.
 * Several parsers swallow errors and return partly filled results instead of throwing.
 */
package com.zenbefen.android.factory.util;

import android.util.SparseArray;

import com.zenbefen.android.factory.bean.BusTicketAddressBean;
import com.zenbefen.android.factory.bean.BusTicketBookBean;
import com.zenbefen.android.factory.bean.BusTicketBusItemBean;
import com.zenbefen.android.factory.bean.BusTicketBusOrderBean;
import com.zenbefen.android.factory.bean.BusTicketBusOrderPayBean;
import com.zenbefen.android.factory.bean.BusTicketCityBean;
import com.zenbefen.android.factory.bean.BusTicketCouponBean;
import com.zenbefen.android.factory.bean.BusTicketOrderBean;
import com.zenbefen.android.factory.bean.BusTicketOrderDetailBean;
import com.zenbefen.android.factory.bean.BusTicketTypeBean;
import com.zenbefen.android.factory.util.json.JsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusTicketJsonUtil {

	/**
	 * 
	 * 获取key对应的值，若无返回空
	 */
	public static String parseJsonBykey(JSONObject obj,String key)
	{
		// This default is returned when obj is null, the key is absent or getString fails; passed
		// on, it makes new JSONArray("") throw, which is why the array parsers wrap their loops.
		String value="";
		if(obj!=null&&obj.has(key))
		{
			try {
				// getString coerces non-string values to text, so a nested array or number comes
				// back as its JSON form.
				value=obj.getString(key);
			} catch (JSONException e) {}
		}
		return value;
	}
	/**
	 * 
	 * 解析上车点
	 */
	public static ArrayList<BusTicketCityBean> getBusTicketCityBean(String data)
			throws Exception {
		ArrayList<BusTicketCityBean> citylist=new ArrayList<BusTicketCityBean>();
		// Any failure, including malformed data, ends parsing and returns the cities read so far,
		// possibly none.
		try{
			JSONArray cityarray=new JSONArray(data);
			int len=cityarray.length();
			for(int i=0;i<len;i++)
			{
				JSONObject cityobj=cityarray.getJSONObject(i);
				BusTicketCityBean bean=new BusTicketCityBean();
				bean.setId(parseJsonBykey(cityobj, "id"));
				bean.setCity(parseJsonBykey(cityobj, "city"));
				bean.setProvince_id(parseJsonBykey(cityobj, "province_id"));
				bean.setName(parseJsonBykey(cityobj, "name"));
				citylist.add(bean);
			}
		}catch(Exception e){}
		return citylist;
	}
	/**
	 * 
	 * 解析票种(0)和证件类型(1)
	 */
	public static SparseArray<ArrayList<BusTicketTypeBean>> getPassengerType(String data)
	{
		// Key 0 holds ticket types and key 1 identity document types; a key is absent when its
		// section fails.
		SparseArray<ArrayList<BusTicketTypeBean>> splist=new SparseArray<ArrayList<BusTicketTypeBean>>();
		try {
			JSONObject obj=new JSONObject(data);
			// If either array key is missing, the empty string cannot be parsed, so both sections
			// are skipped and an empty SparseArray is returned.
			JSONArray ticketarray=new JSONArray(parseJsonBykey(obj, "ticket_type"));
			JSONArray idarray=new JSONArray(parseJsonBykey(obj, "ident_type"));
			try{
				ArrayList<BusTicketTypeBean> tlist=new ArrayList<BusTicketTypeBean>();
				int len=ticketarray.length();
				for(int i=0;i<len;i++)
				{
					JSONObject ticketobj=ticketarray.getJSONObject(i);
					BusTicketTypeBean tbean=new BusTicketTypeBean();
					tbean.setCode(parseJsonBykey(ticketobj, "code"));
					tbean.setName(parseJsonBykey(ticketobj, "title"));
					tlist.add(tbean);
				}
				// The list is put only after the whole loop, so one bad element drops the entire
				// ticket list rather than storing part of it.
				splist.put(0, tlist);
			}catch(Exception e){}
			
			try{
				ArrayList<BusTicketTypeBean> idlist=new ArrayList<BusTicketTypeBean>();
				int len=idarray.length();
				for(int i=0;i<len;i++)
				{
					JSONObject idobj=idarray.getJSONObject(i);
					BusTicketTypeBean idbean=new BusTicketTypeBean();
					idbean.setCode(parseJsonBykey(idobj, "code"));
					idbean.setName(parseJsonBykey(idobj, "title"));
					idlist.add(idbean);
				}
				// Only JSONException is caught around this loop, unlike the broader catch for
				// ticket types.
				splist.put(1, idlist);
			}catch(JSONException e){}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return splist;
	}
	/**
	 * 
	 * 解析下单数据
	 */
	public static BusTicketBookBean getBusTicketBookBean(String data)
			throws Exception {
		BusTicketBookBean bookbean=new BusTicketBookBean();
		ArrayList<BusTicketCouponBean> couponlist=new ArrayList<BusTicketCouponBean>();
		ArrayList<BusTicketAddressBean> addresslist=new ArrayList<BusTicketAddressBean>();
		// Unlike the list parsers above, a malformed body or a missing coupon or address key
		// throws out of this method.
		JSONObject obj=new JSONObject(data);
		JSONArray couponarray=new JSONArray(parseJsonBykey(obj, "coupon"));
		JSONArray addressarray=new JSONArray(parseJsonBykey(obj, "address"));
		
		try{
			int len=couponarray.length();
			for(int i=0;i<len;i++)
			{
				BusTicketCouponBean cbean=new BusTicketCouponBean();
				JSONObject couponobj=couponarray.getJSONObject(i);
				cbean.setId(parseJsonBykey(couponobj, "id"));
				cbean.setTitle(parseJsonBykey(couponobj, "title"));
				cbean.setBrief(parseJsonBykey(couponobj, "brief"));
				cbean.setRequired(parseJsonBykey(couponobj, "required"));
				cbean.setPrice(parseJsonBykey(couponobj, "price"));
				couponlist.add(cbean);
			}
			// Set only when every coupon parsed; otherwise the bean's coupon list is left unset,
			// and the address list likewise below.
			bookbean.setCouponlist(couponlist);
		}catch(Exception e){}
		
		
		try{
			int len=addressarray.length();
			for(int i=0;i<len;i++)
			{
				BusTicketAddressBean abean=new BusTicketAddressBean();
				JSONObject addressobj=addressarray.getJSONObject(i);
				abean.setId(parseJsonBykey(addressobj, "id"));
				abean.setContact_name(parseJsonBykey(addressobj, "contact_name"));
				abean.setMobile(parseJsonBykey(addressobj, "mobile"));
				abean.setIsdefault(parseJsonBykey(addressobj, "isdefault"));
				addresslist.add(abean);
			}
			
			bookbean.setAddresslist(addresslist);
		}catch(Exception e){}
		
		return bookbean;
	}
	/**
	 * 
	 * 解析订单详情
	 */
	public static BusTicketOrderDetailBean getBusTicketOrderDetailBean(String data) throws Exception
	{
		BusTicketOrderDetailBean bookbean=new BusTicketOrderDetailBean();
		
		JSONObject obj=new JSONObject(data);
		
		//订单
		try {
			// A failed order mapping falls back to an empty order bean, and a failed item list to
			// an empty list, so these two fields are always set.
			BusTicketBusOrderBean obean=JsonUtil.getJsonBean(parseJsonBykey(obj, "order"), BusTicketBusOrderBean.class);
			bookbean.setOrder(obean);
		} catch (Exception e) {
			bookbean.setOrder(new BusTicketBusOrderBean());
		}
		
		//票list
		try {
			ArrayList<BusTicketBusItemBean> beanitemlist=JsonUtil.getJsonList(parseJsonBykey(obj, "item"), BusTicketBusItemBean.class);
			bookbean.setItem(beanitemlist);
		} catch (Exception e) {
			bookbean.setItem(new ArrayList<BusTicketBusItemBean>());
		}
		
		//取票地址
		BusTicketAddressBean addressbean=JsonUtil.getJsonBean(parseJsonBykey(obj, "address"), BusTicketAddressBean.class);
		// Address and pay type have no fallback, so any exception from JsonUtil in these steps
		// reaches the caller.
		bookbean.setAddress(addressbean);
		
		//支付方式
		ArrayList<BusTicketBusOrderPayBean> paylist=JsonUtil.getJsonList(parseJsonBykey(obj, "pay_type"), BusTicketBusOrderPayBean.class);
		bookbean.setPay_type(paylist);
		
		return bookbean;
	}
	
	
	/**
	 * 
	 * 解析我的订单
	 */
	public static ArrayList<BusTicketOrderBean> getBusTicketOrderList(String data)
			throws Exception {
		// Stays null if mapping the list throws before assignment.
		ArrayList<BusTicketOrderBean> myorderlist=null;
		try {
			myorderlist = JsonUtil.getJsonList(data, BusTicketOrderBean.class);
			JSONArray array=new JSONArray(data);
			int len=array.length();
			for(int i=0;i<len;i++)
			{
				// Items are read from the same index of the raw array, pairing each mapped order
				// with its own items, which relies on the mapped list having one order per array
				// element in the same order.
				ArrayList<BusTicketBusItemBean> itemslist=JsonUtil.getJsonList(parseJsonBykey(array.getJSONObject(i), "items"), BusTicketBusItemBean.class);
				myorderlist.get(i).setItemslist(itemslist);
			}
		} catch (Exception e) {}
		// A failure partway through returns the list with later orders lacking their items.
		return myorderlist;
	}
	
	
}
