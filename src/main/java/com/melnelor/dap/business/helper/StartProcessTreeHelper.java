/*
 * Turns a flat list of group, business and process rows into a nested start-process tree.
 * filterProcess first tags each process row with the BPM ids of its matching ExposedItem and
 * removes process rows that have no match. buildStartProcessTree then hangs each row under the row
 * whose ID equals its PARENTID, optionally prunes empty groups, collapses single-group chains and
 * strips a top-level "所有业务" node. The input list and its maps are changed in place: rows are
 * removed and parents gain a "children" list. buildStartProcessTreeForOld is a deprecated JSON
 * variant that merges rows with BPM process objects.
 */
package com.melnelor.dap.business.helper;

import com.melnelor.bdf.util.format.Parse;
import com.melnelor.bdf.util.map.MapUtil;
import com.melnelor.bdf.util.string.StringUtil;
import com.melnelor.dcc.bpm.adapter.ExposedItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StartProcessTreeHelper {

	/**
	 * Defaults: empty groups are kept and single-group root chains are collapsed.
	 */
	public static List<Map<String,Object>> buildStartProcessTree(List<Map<String,Object>> items, List<ExposedItem> bpmInfos) throws JSONException {
		return buildStartProcessTree(items, bpmInfos,false);
	}
	/**
	 * Same as the four-argument form with multiNodeRoot set to true.
	 */
	public static List<Map<String,Object>> buildStartProcessTree(List<Map<String,Object>> items, List<ExposedItem> bpmInfos,boolean clearGroup) throws JSONException {
		return buildStartProcessTree(items, bpmInfos,clearGroup,true);
	}
	public static List<Map<String,Object>> buildStartProcessTree(List<Map<String,Object>> items, List<ExposedItem> bpmInfos,Boolean clearGroup,Boolean multiNodeRoot) {
		// 1. 过滤进程
		filterProcess(items,bpmInfos);
		List<Map<String,Object>> roots = new ArrayList<Map<String,Object>>();
		//构建子节点
		for (Map<String,Object> item : items) {
			// Parents are found by a linear scan of the already filtered list, so a PARENTID that
			// is null or names a removed or absent row makes the item a root; children keep input
			// order within their parent's list.
			String parentID = (String)item.get("PARENTID");
			Map<String,Object> parent = getObject(items, parentID);
			if (parent != null) {
				// The children list is created lazily, so leaf rows carry no "children" key, and
				// clearGroup relies on that to drop empty groups.
				if( !parent.containsKey("children"))
					parent.put("children", new ArrayList<Map<String,Object>>());
				@SuppressWarnings("unchecked")
				List<Map<String,Object>> children = (List<Map<String, Object>>) parent.get("children");
				children.add(item);	
			} else
				roots.add(item);
		}
		// clearGroup recursively drops group and business nodes left with no children; for
		// example, group G holding business B (no children) and process P becomes G holding only
		// P.
		if (clearGroup) {
			roots = clearGroup(roots);
		}
		if(multiNodeRoot)	//根节点多层级
		{
			// While the tree has one root that is a group with at most one child, descend into it,
			// so a chain of single groups collapses to its innermost content. A group with an
			// empty or missing children list leaves roots empty.
			while(roots.size()==1)
			{
				Map<String,Object> root = roots.get(0);
				String type = (String)root.get("TYPE");
				if(!type.equals("group"))
					break;
				@SuppressWarnings("unchecked")
				List<Map<String,Object>> treeList = (List<Map<String,Object>>)root.getOrDefault("children", new ArrayList<Map<String,Object>>());
				if(treeList.size()>1)
					break;
				roots = treeList;
			}
		}
		
		
		//去掉流程树的根节点"所有业务"
		if (roots.size()>0 && "所有业务".equals(roots.get(0).get("NAME"))) {
			// Only the first root is checked; when it is the "所有业务" node, its children list is
			// returned in place of all roots, so any other roots are dropped.
			return (List<Map<String,Object>>) roots.get(0).get("children");
		}
		return roots;
	}
	/**
	 * Builds a JSON tree in two passes. First, every group row becomes a top-level object with
	 * display, ID, type and an empty children array, and then all the row's keys are copied over
	 * it, so row values win on clashing keys. Second, each process row is matched to a procArr
	 * entry by BMPPROCESSID and placed under its group or at top level. Groups are never nested
	 * inside each other.
	 */
	@Deprecated
	public static JSONArray buildStartProcessTreeForOld(List<Map<String,Object>> items, JSONArray procArr) throws JSONException {
		JSONArray root = new JSONArray();
		
		Map<String,JSONObject> treeMap = new HashMap<String,JSONObject>();
		// 1. process group
		for (Map<String,Object> item : items) {
			String type = (String)item.get("TYPE");
			if (!type.equals("group")) {
				continue;
			}
			
			String id = Parse.getString(item.get("ID"), StringUtil.getEmpty());
			JSONObject displayObject = new JSONObject();
			displayObject.put("display", item.get("NAME"));
			displayObject.put("ID", id);
			displayObject.put("type", type);
			displayObject.put("children", new JSONArray());
			for (String key : item.keySet()) {
				displayObject.put(key,item.get(key));
			}
			root.put(displayObject);
			treeMap.put(id, displayObject);
		}
		
		// 2. buildTree
		for (Map<String,Object> item : items) {
			String type = (String)item.get("TYPE");
			if (!type.equals("process")) {
				continue;
			}
			
			String bpmid = (String)item.get("BMPPROCESSID");
			// The matched procArr entry itself is modified and put into the tree, and rows with no
			// matching entry are skipped. Row keys are added only where the BPM object lacks them,
			// and TYPE is replaced by lower-case type.
			JSONObject bpmobject = getProcess(bpmid,procArr);
			if (bpmobject == null)
				continue;
			for (String key : item.keySet()) {
				if(!bpmobject.has(key))
					bpmobject.put(key, item.get(key));
			}
			if(bpmobject.has("TYPE"))
				bpmobject.remove("TYPE");
			bpmobject.put("type", type);
			String parentID = (String)item.get("PARENTID");
			JSONObject parent = null;
			if (treeMap.containsKey(parentID)) {
				parent = treeMap.get(parentID);
			}
			if (parent != null) {
				// GROUPID and GROUPNAME come from the group object's ID and NAME, which the first
				// pass copied from the group row.
				bpmobject.put("GROUPID", parent.get("ID"));
				bpmobject.put("GROUPNAME", parent.get("NAME"));
				parent.getJSONArray("children").put(bpmobject);
			} else {
				root.put(bpmobject);
			}
		}
		
		//去除没有流程的节点
		int length=root.length();
		int i=0;
		// Drops top-level groups with no children (a process has no children list and stays),
		// advancing i only when nothing was removed.
		while(length>i)
		{
			JSONObject node = root.getJSONObject(i);
			JSONArray children = node.optJSONArray("children");
			if(children!=null && children.length()==0)
			{
				root.remove(i);
				length--;
			}
			else
				i++;
		}
		
		return root;
	}
	
	/**
	 * Returns the first procArr entry whose itemID equals the given id, or null; getString throws
	 * JSONException for an entry without itemID.
	 */
	private static JSONObject getProcess(String item,JSONArray procArr) throws JSONException
	{
		for (int i = 0; i < procArr.length(); i++) {
			if(item.equals(procArr.getJSONObject(i).getString("itemID")))
				return procArr.getJSONObject(i);
		}
		return null;
	}
	
	/**
	 * Items that are neither group nor business are kept as they are. A group or business is kept
	 * only if it has a children key and its recursively cleaned children list is non-empty, and
	 * that cleaned list replaces the old one.
	 */
	private static List<Map<String,Object>> clearGroup(List<Map<String,Object>> items) {
		List<Map<String,Object>> temp = new ArrayList<Map<String,Object>>();
		for (Map<String, Object> item : items) {
			String type = (String) item.get("TYPE");
			if (type.equals("group") || type.equals("business")) {
				if (item.containsKey("children")) {
					@SuppressWarnings("unchecked")
					List<Map<String, Object>> newList = clearGroup((List<Map<String, Object>>) item.get("children"));
					
					item.put("children", newList);
					if (newList.size() > 0)
						temp.add(item);
				}
			} else {
				temp.add(item);
			}
		}
		
		return temp;
	}
	
	
	/**
	 * 依据返回接口的进程节点中BMPPROCESSID与ExposedItem中的ItemID进行对比
	 *根据上述查询到对应的ProcessID和ProcessAppID并进行更新到返回的集合中
	 * 
	 * @param mapList 返回的接口集合
	 * @param processList 去BPM查询返回的ExposedItem
	 * 
	 * @throws JSONException
	 */
	public static void filterProcess(List<Map<String,Object>> mapList,List<ExposedItem> processList) throws JSONException {
		for (Map<String, Object> map : mapList) {
			// The first ExposedItem whose itemID equals the row's BMPPROCESSID wins, and only rows
			// of TYPE process can match. A matched row gains processId, processAppId and
			// businessProcessId, the last taken from REALID.
			for (ExposedItem exposedItem : processList) {
				String processID = exposedItem.getItemID();
				String processAppID = exposedItem.getProcessAppID();
				
				String bpmProcessId=Parse.getString(map.get("BMPPROCESSID"), StringUtil.getEmpty());
				
				String type = Parse.getString(map.get("TYPE"), StringUtil.getEmpty());
				
				Integer realId=MapUtil.getInteger(map, "REALID");
				if (bpmProcessId.equals(processID) && type.equals("process")) {
					map.put("processId", processID);
					map.put("processAppId", processAppID);
					map.put("businessProcessId", realId);
					break;
				}
			}
		}
		
		//去除没有映射到的流程
		int length=mapList.size();
		int i=0;
		// Removes unmatched process rows from the caller's list. Because remove(i) shifts later
		// rows left, i only advances when the row stays; for example, [group, process A matched,
		// process B unmatched] becomes [group, A].
		while(length>i)
		{
			Map<String, Object> node=mapList.get(i);
			String type=(String) node.get("TYPE");
			
			if(type.equals("process"))
			{
				if(!node.containsKey("processId"))
				{
					mapList.remove(i);
					length--;
				}
				else
					i++;
			}
			else
				i++;
		}
	}
	
	/**
	 * Linear search by ID; returns the first row whose ID equals id, or null when id is null or
	 * absent.
	 */
	private static Map<String,Object> getObject(List<Map<String,Object>> items, String id) {
		for (Map<String,Object> item : items) {
			if (((String)item.get("ID")).equals(id))
				return item;
		}
		return null;
	}
}
