/*
 * Exposes business resource configuration over HTTP under the BUSINESSRESOURCECONFIG_V1 path. It
 * can read a configuration or one property of it, save it from a property map or a bound entity,
 * maintain business sub-types, and list, fetch and delete single configuration items. Every
 * handler passes its request values to the injected BusinessResourceConfigService and hands the
 * service result to the inherited success method, whose string becomes the response body. The
 * controller keeps no state besides that service reference, so handlers need no particular call
 * order.
 */
package com.melnelor.dap.business.controller;

import com.melnelor.bdf.base.controller.LoggedinController;
import com.melnelor.dap.business.entity.model.BusinessResourceConfigEntity;
import com.melnelor.dap.business.service.BusinessResourceConfigService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = {"API-DAP-业务资源配置"})
@RestController
@RequestMapping(BusinessRestURL.BUSINESSRESOURCECONFIG_V1)
public class BusinessResourceConfigController extends LoggedinController {

    // Injected through @Resource; every handler below delegates to this one service instance.
    @Resource
    private BusinessResourceConfigService businessResourceConfigService;

    // Mapped to GET on the class base path itself, because the value is empty. Both parameters are
    // optional, so either may be null when it reaches the service.
    @ApiOperation(value = "获取：业务资源配置", notes = "获取业务资源配置", httpMethod = "GET")
    @ResponseBody
    @RequestMapping(value = "", method = RequestMethod.GET)
    public String getBusinessResourceConfig(
            @ApiParam(value = "资源Id", defaultValue = "", required = false) @RequestParam(value = "resourceId", required = false) Integer resourceId,
            @ApiParam(value = "资源类型", required = false) @RequestParam(value = "resourceType", required = false) Integer resourceType,
            HttpServletRequest request, HttpServletResponse response) {
        // The service takes resource type before resource id, the reverse of the parameter order
        // of this method.
        return this.success(this.businessResourceConfigService.getBusinessResourceConfig(resourceType, resourceId));
    }

    // Shares its Java name with the handler above, but Spring tells them apart by the property
    // sub-path. This one adds propertyName as a third argument and calls the three-argument
    // service overload, again passing type before id.
    @ApiOperation(value = "获取：业务资源配置具体某个属性", notes = "获取业务资源配置具体某个属性", httpMethod = "GET")
    @ResponseBody
    @RequestMapping(value = "property", method = RequestMethod.GET)
    public String getBusinessResourceConfig(
            @ApiParam(value = "资源Id", defaultValue = "", required = false) @RequestParam(value = "resourceId", required = false) Integer resourceId,
            @ApiParam(value = "资源类型", required = false) @RequestParam(value = "resourceType", required = false) Integer resourceType,
            @ApiParam(value = "属性名称", required = false) @RequestParam(value = "propertyName", required = false) String propertyName, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        return this.success(this.businessResourceConfigService.getBusinessResourceConfig(resourceType, resourceId, propertyName));
    }

    // The request body is bound to a String-to-String property map. Id, resourceId and
    // resourceType come from query parameters; all three are optional and are passed on as null
    // when absent.
    @ApiOperation(value = "保存：业务资源配置", notes = "保存：业务资源配置", httpMethod = "POST")
    @ResponseBody
    @RequestMapping(value = "save", method = RequestMethod.POST)
    public String saveBusinessResourceConfig(@ApiParam(value = "Id", required = false) @RequestParam(value = "Id", required = false) Integer Id,
                                             @ApiParam(value = "资源Id", required = false) @RequestParam(value = "resourceId", required = false) Integer resourceId,
                                             @ApiParam(value = "资源类型", required = false) @RequestParam(value = "resourceType", required = false) Integer resourceType,
                                             @ApiParam(value = "属性值", required = false) @RequestBody Map<String, String> properties, HttpServletRequest request,
                                             HttpServletResponse response) {
        // Argument order here is Id, resourceId, resourceType, unlike the read handlers, which
        // pass type first.
        return this
                .success(this.businessResourceConfigService.saveBusinessResourceConfig(Id, resourceId, resourceType, properties));
    }


    // Passes the optional Id, resourceId, resourceType, guid and subType to saveBusinessSubType in
    // that order. Nothing is checked here, so any absent parameter arrives at the service as null.
    @ApiOperation(value = "保存：业务小类", notes = "保存业务小类", httpMethod = "POST")
    @ResponseBody
    @RequestMapping(value = "subtype/save", method = RequestMethod.POST)
    public String updateBusinessSubType(@ApiParam(value = "Id", required = false) @RequestParam(value = "Id", required = false) Integer Id,
                                        @ApiParam(value = "资源Id", required = false) @RequestParam(value = "resourceId", required = false) Integer resourceId,
                                        @ApiParam(value = "资源类型", required = false) @RequestParam(value = "resourceType", required = false) Integer resourceType,
                                        @ApiParam(value = "业务小类GUID", required = false) @RequestParam(value = "guid", required = false) String guid,
                                        @ApiParam(value = "业务小类", required = false) @RequestParam(value = "subType", required = false) String subType, HttpServletRequest request,
                                        HttpServletResponse response) {
        return this.success(
                this.businessResourceConfigService.saveBusinessSubType(Id, resourceId, resourceType, guid, subType));
    }

    // Takes the same key parameters as the sub-type save except subType. It passes Id, resourceId,
    // resourceType and guid to deleteBusinessSubType and wraps whatever that call returns with
    // success.
    @ApiOperation(value = "删除：业务小类", notes = "删除业务小类", httpMethod = "POST")
    @ResponseBody
    @RequestMapping(value = "subtype/delete", method = RequestMethod.POST)
    public String deleteBusinessSubType(@ApiParam(value = "Id", required = false) @RequestParam(value = "Id", required = false) Integer Id,
                                        @ApiParam(value = "资源Id", required = false) @RequestParam(value = "resourceId", required = false) Integer resourceId,
                                        @ApiParam(value = "资源类型", required = false) @RequestParam(value = "resourceType", required = false) Integer resourceType,
                                        @ApiParam(value = "业务小类GUID", required = false) @RequestParam(value = "guid", required = false) String guid, HttpServletRequest request,
                                        HttpServletResponse response) {
        return this.success(this.businessResourceConfigService.deleteBusinessSubType(Id, resourceId, resourceType, guid));
    }

    // Accepts both GET and POST. The id parameter is required, so Spring rejects a request without
    // it before this method runs. The value goes to the one-argument getBusinessResourceConfig
    // overload.
    @ApiOperation(value = "获取：业务资源配置项", notes = "获取业务资源配置项", httpMethod = "POST")
    @ResponseBody
    @RequestMapping(value = "getItem", method = {RequestMethod.POST, RequestMethod.GET})
    public String getItem(@ApiParam(value = "业务资源配置项Id", required = true) @RequestParam("id") Integer id,
                          HttpServletRequest request, HttpServletResponse response) {
        return this.success(this.businessResourceConfigService.getBusinessResourceConfig(id));
    }


    // resourceId and resourceType are required. subType is optional and may reach
    // listBusinessResourceConfig as null. As in the other reads, type is passed before id.
    @ApiOperation(value = "获取：业务资源配置列表", notes = "获取业务资源配置列表", httpMethod = "POST")
    @ResponseBody
    @RequestMapping(value = "listItem", method = {RequestMethod.POST, RequestMethod.GET})
    public String listItem(@ApiParam(value = "资源Id", required = true) @RequestParam(value = "resourceId", required = true) Integer resourceId,
                           @ApiParam(value = "资源类型", required = true) @RequestParam(value = "resourceType", required = true) Integer resourceType,
                           @ApiParam(value = "子类型", required = false) @RequestParam(value = "subType", required = false) String subType,
                           HttpServletRequest request, HttpServletResponse response) {
        return this.success(
                this.businessResourceConfigService.listBusinessResourceConfig(resourceType, resourceId, subType));
    }

    // Spring binds request parameters onto a BusinessResourceConfigEntity under the model name
    // config, so entity fields can be sent as form or query parameters. This calls the service
    // save overload that takes the whole entity rather than a property map.
    @ApiOperation(value = "保存：业务资源配置项", notes = "保存业务资源配置项", httpMethod = "POST")
    @ResponseBody
    @RequestMapping(value = "saveItem", method = {RequestMethod.POST, RequestMethod.GET})
    public String saveBusinessResourceConfig(@ApiParam(value = "资源Id", required = true) @ModelAttribute("config") BusinessResourceConfigEntity config,
                                             HttpServletRequest request, HttpServletResponse response) {
        return this
                .success(this.businessResourceConfigService.saveBusinessResourceConfig(config));
    }

    @ApiOperation(value = "删除：业务资源配置项", notes = "删除业务资源配置项", httpMethod = "POST")
    @ResponseBody
    @RequestMapping(value = "deleteItem", method = {RequestMethod.POST, RequestMethod.GET})
    public String deleteItem(@ApiParam(value = "业务资源配置项Id", required = true) @RequestParam("id") Integer id,
                             HttpServletRequest request, HttpServletResponse response) {
        // Any value the delete returns is not used. If the delete throws, the exception leaves the
        // method before the fixed success message below is produced.
        this.businessResourceConfigService.deleteBusinessResourceConfig(id);
        return this.success("删除成功");
    }

}
