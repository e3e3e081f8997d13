/*
 * Exposes the business REST endpoints under BusinessRestURL.V1; most read request parameters,
 * delegate to BusinessPubService and return the result wrapped by success(). The start-process
 * tree endpoint first gathers exposed BPM items through getProcess, which can reuse a list cached
 * in the caller's session when the process.start.cacheable property is exactly "true". The
 * business-process unit endpoints resolve a business/process pair to a BusinessProcessDTO and then
 * use that DTO's own id for the unit query or update. The two add-or-delete endpoints return void
 * and report their outcome through writeOk or writeError instead of a returned string.
 */
package com.melnelor.dap.business.controller;

import com.melnelor.bdf.base.controller.LoggedinController;
import com.melnelor.bdf.base.session.SessionContent;
import com.melnelor.bdf.util.properties.GlobalProperties;
import com.melnelor.dap.business.dto.BusinessDTO;
import com.melnelor.dap.business.dto.BusinessProcessDTO;
import com.melnelor.dap.business.dto.BusinessProcessUnitDTO;
import com.melnelor.dap.business.dto.BusinessRoleDTO;
import com.melnelor.dap.business.dto.BusinessTypeDTO;
import com.melnelor.dap.business.dto.BusinessUnitDTO;
import com.melnelor.dap.business.helper.TreeNode;
import com.melnelor.dap.business.pubService.BusinessPubService;
import com.melnelor.dap.business.service.BusinessService;
import com.melnelor.dcc.bpm.adapter.ExposedItem;
import com.melnelor.dcc.bpm.service.BPMRestService;
import com.melnelor.dcc.realm.RealmFilter;
import com.melnelor.dcc.security.api.account.UserDTO;
import com.melnelor.dcc.security.api.authorization.RealmDTO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.json.JSONException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "API-DCC-业务")
@RestController
@RequestMapping(value = BusinessRestURL.V1)
public class BusinessController extends LoggedinController {
    private static Log logger = LogFactory.getLog(BusinessController.class);
    @Autowired
    private BusinessPubService businessPubService;

    @Autowired
    private BusinessService businessService;

    /**
     * Source of the exposed BPM items that getProcess falls back to when no session cache is used.
     */
    @Resource
    BPMRestService bpmRestService;

    /**
     * Accepts GET and POST. Omitted flags take their declared defaults: clearGroup and
     * multiNodeRoot true, businessAsGroup false. The array filters stay null when absent and are
     * passed through unchanged.
     */
    @ApiOperation(value = "获取：可创建的业务流程", notes = "getStartProcessTree", httpMethod = "GET")
    @ResponseBody
    @RequestMapping(value = "exposed/process", method = {RequestMethod.GET, RequestMethod.POST})
    public String getStartProcessTree(
            @ApiParam(value = "业务流程ID", defaultValue = "", required = false) @RequestParam(value = "businessProcessId", required = false) Integer businessProcessId,
            @ApiParam(value = "清理空的分组", defaultValue = "true", required = false) @RequestParam(value = "clearGroup", required = false, defaultValue = "true") Boolean clearGroup,
            @ApiParam(value = "只保留多子点的父节点", defaultValue = "true", required = false) @RequestParam(value = "multiNodeRoot", required = false, defaultValue = "true") Boolean multiNodeRoot,
            @ApiParam(value = "业务作为一个分组", defaultValue = "false", required = false) @RequestParam(value = "businessAsGroup", required = false, defaultValue = "false") Boolean businessAsGroup,
            @ApiParam(value = "业务类型，业务流程ID不为空时该参数无效", required = false) @RequestParam(value = "businessType", required = false) Integer[] businessType,
            @ApiParam(value = "事项类型，业务流程ID不为空时该参数无效", required = false) @RequestParam(value = "matterType", required = false) String[] matterType,
            @ApiParam(value = "业务扩展类型名称", required = false) @RequestParam(value = "businessExtends", required = false) String[] businessExtends,
            @ApiParam(value = "业务流程扩展类型名称", required = false) @RequestParam(value = "businessProcessExtends", required = false) String[] businessProcessExtends,
            HttpServletRequest request, HttpServletResponse response) throws JSONException, IOException {
        UserDTO user = this.getUser(request);
        // The exposed items are resolved before the service call because the tree is built from
        // them, and they may come from the session cache rather than a fresh BPM call.
        List<ExposedItem> exposedItems = getProcess(request);

        // All filter arguments go to the service in the same order they are declared, so adding a
        // filter means changing both signatures together.
        List<Map<String, Object>> result = businessPubService.getStartProcessTree(user, exposedItems,
                businessProcessId, clearGroup, multiNodeRoot, businessAsGroup, businessType, matterType, businessExtends, businessProcessExtends);
        return success(result);
    }


    /**
     * Returns the exposed items, possibly from the session cache. The cached object is an untyped
     * session value cast back to a list, so anything else stored under startProcess would fail at
     * the first element access.
     */
    private List<ExposedItem> getProcess(HttpServletRequest request) {
        SessionContent sessionContent = this.getSessionContent(request);
        List<ExposedItem> process = null;
        // Only the exact lower-case string "true" enables caching. For example, "TRUE" or a
        // missing property (default "false") both leave caching off, so BPM is queried on every
        // request.
        boolean cacheable = "true".equals(GlobalProperties.getProperty("process.start.cacheable", "false"));
        // With caching on, the first request in a session finds no cached value and takes the else
        // branch. Later requests reuse the stored list and skip the BPM call.
        if (cacheable && sessionContent.getStartProcess() != null) {
            process = (List<ExposedItem>) sessionContent.getStartProcess();
        } else {
            process = bpmRestService.getExposedItem();
        }

        // Stores the list only when the cache was empty, so an already cached list is never
        // overwritten. The list is also never refreshed for the life of the session.
        if (cacheable && sessionContent.getStartProcess() == null) {
            sessionContent.setStartProcess(process);
        }
        return process;

    }

    @ApiOperation(value = "获取：业务类型", notes = "getBusinessType", httpMethod = "GET")
    @ResponseBody
    @RequestMapping(value = "business/type", method = RequestMethod.GET)
    public String getBusinessType(HttpServletRequest request, HttpServletResponse response,
                                  @ApiParam(value = "域GUID", defaultValue = "", required = false) @RequestParam(value = "realm", required = false) String[] realm) throws JSONException, IOException {
        // The returned user is discarded; only the call itself is kept.
        this.getUser(request);
        // The realms from the request are combined with the realms held in the session before
        // listing, so the session's realms take part even when no realm parameter is sent.
        realm = RealmFilter.merge(realm, getSessionContent(request).getRealmDTOS());
        List<BusinessTypeDTO> result = businessPubService.listBusinessType(realm);
        return success(result);
    }


    @ApiOperation(value = "获取：业务的业务类型", notes = "getBusinessTypeByBusinessId", httpMethod = "GET")
    @ResponseBody
    @RequestMapping(value = "business/{businessId}/type", method = RequestMethod.GET)
    public String getBusinessTypeByBusinessId(HttpServletRequest request, HttpServletResponse response,
                                              @ApiParam(value = "业务ID", defaultValue = "", required = true) @PathVariable(value = "businessId", required = true) Integer businessId) throws JSONException, IOException {

        // No getUser call is made here, unlike the save and delete endpoints of the same resource.
        BusinessTypeDTO businessTypeDTO = businessPubService.getBusinessTypeDTOByBusinessId(businessId);
        return success(businessTypeDTO);
    }

    @ApiOperation(value = "保存：业务类型", notes = "getBusinessType", httpMethod = "POST")
    @ResponseBody
    @RequestMapping(value = "business/type/save", method = RequestMethod.POST)
    public String saveBusinessType(@ApiParam(value = "业务类型", required = true) @RequestBody BusinessTypeDTO businessTypeDTO, HttpServletRequest request, HttpServletResponse response) throws JSONException, IOException {
        this.getUser(request);
        BusinessTypeDTO result = businessPubService.saveBusinessType(businessTypeDTO);
        return success(result);
    }

    @ApiOperation(value = "删除：业务类型", notes = "deleteBusinessType", httpMethod = "POST")
    @ResponseBody
    @RequestMapping(value = "business/type/{id}/delete", method = RequestMethod.POST)
    public String deleteBusinessType(@ApiParam(value = "业务类型ID", defaultValue = "", required = true) @PathVariable(value = "id", required = true) Integer id,
                                     HttpServletRequest request, HttpServletResponse response) throws JSONException, IOException {
        this.getUser(request);
        // The response carries no data; success() is called without a payload.
        businessPubService.deleteBusinessType(id);
        return success();
    }


    @ApiOperation(value = "获取：业务树", notes = "getTreeBusinessGroupAndBusiness", httpMethod = "GET")
    @ResponseBody
    @RequestMapping(value = "/tree/business", method = RequestMethod.GET)
    public String getTreeBusinessGroupAndBusiness(HttpServletRequest request, HttpServletResponse response,
                                                  @ApiParam(value = "业务组ID，可以为空", defaultValue = "1", required = false) @RequestParam(value = "id", required = false) Integer parentid,
                                                  @ApiParam(value = "是否全部加载，全部加载时业务组ID无效", required = false) @RequestParam(value = "full", required = false, defaultValue = "false") boolean full,
                                                  @ApiParam(value = "业务类型", required = false) @RequestParam(value = "businessType", required = false) Integer[] businessType,
                                                  @ApiParam(value = "事项类型", required = false) @RequestParam(value = "matterType", required = false) String[] matterType
    ) throws IOException {

        // parentid may be null when the id parameter is omitted, and it is passed through as is.
        // With full=true it is handed over together with full, and the service decides how the two
        // interact.
        List<TreeNode> list = businessPubService.getBusinessTree(parentid, full, businessType, matterType);
        return success(list);
    }


    /**
     * Copies the given roles into every listed business. An absent memberSystem or memberStation
     * binds to false, because Spring converts a missing optional primitive boolean to false.
     */
    @ApiOperation(value = "保存：复制角色", notes = "copyRole", httpMethod = "POST")
    @ResponseBody
    @RequestMapping(value = "/business/role/copy/save", method = RequestMethod.POST)
    public String copyBusinessRole(
            @ApiParam(value = "业务ID", required = true) @RequestParam(value = "businessIds", required = true) Integer[] businessIds,
            @ApiParam(value = "角色Guid", required = true) @RequestParam(value = "roleGuids", required = true) String[] roleGuids,
            @ApiParam(value = "复制系统角色", required = false) @RequestParam(value = "memberSystem", required = false) boolean memberSystem,
            @ApiParam(value = "复制业务角色", required = false) @RequestParam(value = "memberStation", required = false) boolean memberStation,
            @ApiParam(value = "是否允许跨域", required = false) @RequestParam(value = "allowCrossRealm", defaultValue = "true", required = false) boolean allowCrossRealm,
            HttpServletRequest request, HttpServletResponse response) throws IOException {

        // The target realm is the first realm in the session, or the empty string when the session
        // holds none.
        String newRealmGuid = "";
        List<RealmDTO> realmDTOS = getSessionContent(request).getRealmDTOS();
        if (realmDTOS.size() > 0) {
            newRealmGuid = realmDTOS.get(0).getGuid();
        }
        List<BusinessRoleDTO> result = new ArrayList<>();
        // The service runs once per business and the results are appended in input order. For
        // example, businessIds [3,5] gives two calls, with business 3's copied roles listed before
        // business 5's.
        for (Integer businessId : businessIds) {
            List<BusinessRoleDTO> resultCurrent = businessPubService.copyBusinessRole(businessId, roleGuids, memberSystem, memberStation, allowCrossRealm, newRealmGuid);
            result.addAll(resultCurrent);
        }
        return success(result);
    }


    @ApiOperation(value = "获取：业务流程机构", notes = "getBusinessProcessUnit", httpMethod = "GET")
    @ResponseBody
    @RequestMapping(value = "/business/businessProcess/businessprocessunit", method = RequestMethod.GET)
    public String getBusinessProcessUnit(
            @ApiParam(value = "业务ID", required = true) @RequestParam(value = "businessId", required = true) Integer businessId,
            @ApiParam(value = "流程ID", required = true) @RequestParam(value = "processId", required = true) Integer processId,
            HttpServletRequest request, HttpServletResponse response) throws Exception {

        // Looks up the link record between the business and the process. Its id, not the processId
        // parameter, keys the unit lookup below.
        BusinessProcessDTO businessProcessDTO = businessPubService.getBusinessProcessDTO(businessId, processId);
        // A missing link is thrown as a plain Exception carrying both ids, rather than returned as
        // an error response.
        if (businessProcessDTO == null) {
            throw new Exception(String.format("not found businessProcess[businessId：%s,processId：%s]", businessId, processId));
        }
        List<BusinessProcessUnitDTO> result = businessPubService.getBusinessProcessUnitDTO(businessProcessDTO.getId());
        return success(result);
    }


    /**
     * addIds and delIds are both required parameters, so a caller with nothing to add must still
     * send the delIds or addIds parameter, even if empty.
     */
    @ApiOperation(value = "获取：添加或是删除业务流程机构", notes = "addOrDeleteBusinessProcessUnit", httpMethod = "POST")
    @ResponseBody
    @RequestMapping(value = "/business/businessProcess/addOrDeleteBusinessProcessUnit", method = RequestMethod.POST)
    public void addOrDeleteBusinessProcessUnit(
            @ApiParam(value = "业务ID", required = true) @RequestParam(value = "businessId", required = true) Integer businessId,
            @ApiParam(value = "流程ID", required = true) @RequestParam(value = "processId", required = true) Integer processId,
            @RequestParam("addIds") Integer[] addIds,
            @RequestParam("delIds") Integer[] delIds,
            HttpServletResponse response) throws Exception {


        BusinessProcessDTO businessProcessDTO = businessPubService.getBusinessProcessDTO(businessId, processId);

        // This lookup failure escapes as an exception; only failures inside the add/delete call
        // below are turned into an error response.
        if (businessProcessDTO == null) {
            throw new Exception(String.format("not found businessProcess[businessId：%s,processId：%s]", businessId, processId));
        }

        // Any exception from the update is reported as an error response built from its message,
        // and the method returns before writeOk. The caller therefore never receives both an error
        // and an OK.
        try {
            businessPubService.addOrDeleteBusinessProcessUnit(businessProcessDTO.getId(), addIds, delIds);
        } catch (Exception e) {
            this.writeError(response, e.getMessage());
            return;
        }
        this.writeOk(response, "");

    }

    @ApiOperation(value = "获取：业务机构", notes = "getBusinessProcessUnit", httpMethod = "GET")
    @ResponseBody
    @RequestMapping(value = "/business/getBusinessUnit", method = RequestMethod.GET)
    public String getBusinessUnit(
            @ApiParam(value = "业务ID", required = true) @RequestParam(value = "businessId", required = true) Integer businessId,
            HttpServletRequest request, HttpServletResponse response) throws Exception {
        List<BusinessUnitDTO> result = businessPubService.listBusinessUnitDTO(businessId);
        return success(result);

    }

    @ApiOperation(value = "获取：添加或是删除业务机构", notes = "copyRole", httpMethod = "POST")
    @ResponseBody
    @RequestMapping(value = "/business/addOrDeleteBusinessUnit", method = RequestMethod.POST)
    public void addOrDeleteBusinessUnit(
            @ApiParam(value = "业务ID", required = true) @RequestParam(value = "businessId", required = true) Integer businessId,
            @RequestParam("addIds") Integer[] addIds,
            @RequestParam("delIds") Integer[] delIds,
            HttpServletResponse response) throws Exception {

        // Same pattern as the business-process variant, but keyed directly by businessId, with no
        // prior lookup.
        try {
            businessPubService.addOrDeleteBusinessUnit(businessId, addIds, delIds);
        } catch (Exception e) {
            this.writeError(response, e.getMessage());
            return;
        }
        this.writeOk(response, "");

    }

    @ApiOperation(value = "获取：业务", notes = "getBusinessProcessUnit", httpMethod = "GET")
    @ResponseBody
    @RequestMapping(value = "/business/getBusinessByFormId", method = RequestMethod.GET)
    public String getBusinessByFormId(
            @ApiParam(value = "表单id", required = true) @RequestParam(value = "formid", required = true) Integer formid,
            HttpServletRequest request, HttpServletResponse response) throws Exception {

        // Returns every business bound to the given form id as a list, which may be empty.
        List<BusinessDTO> result = businessPubService.listBusinessDTOByFormId(formid);
        return success(result);

    }

    @RequestMapping(value = "/listNextBusinessActivity", method = RequestMethod.GET)
    public String listNextBusinessActivity(@RequestParam(value = "businessId", required = true) Integer businessId, @RequestParam(value = "wfActivityId", required = true) String wfActivityId) {
        // Uses BusinessService instead of the pub service, and passes null for the two trailing
        // arguments.
        List<Map<String, Object>> list = businessService.listNextBusinessActivityByBusinessId(businessId, wfActivityId, null, null);
        return super.success(list);
    }


}
