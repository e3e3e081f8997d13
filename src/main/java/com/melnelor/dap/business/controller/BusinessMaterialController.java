/*
 * Serves material endpoints for a business in a plain Spring @Controller, so methods without
 * @ResponseBody write their own JSON through writeJson or writeOk. The requests save, list, copy
 * and delete business materials and save or delete material relations, all through
 * BusinessService. getMaterialRelation builds a two-level tree: each material template becomes a
 * "target" node, and the relations whose target directory id equals the template's ID are attached
 * under "children" as "source" nodes. IOExceptions raised while writing a response are logged and
 * not rethrown.
 */
package com.melnelor.dap.business.controller;

import com.alibaba.fastjson.JSON;
import com.melnelor.bdf.base.controller.LoggedinController;
import com.melnelor.bdf.util.log.Loggers;
import com.melnelor.bdf.util.map.MapUtil;
import com.melnelor.dap.business.entity.model.BusinessMaterial;
import com.melnelor.dap.business.entity.model.BusinessMaterialEntity;
import com.melnelor.dap.business.service.BusinessService;
import com.melnelor.dcc.material.entity.model.MaterialRelation;
import com.melnelor.dcc.material.entity.model.MaterialRelationEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/businessMaterial")
public class BusinessMaterialController extends LoggedinController {

    @Resource
    private BusinessService businessService;

    @RequestMapping("/save")
    public void save(@ModelAttribute("businessMaterialEntity") BusinessMaterialEntity businessMaterialEntity, HttpServletResponse response, HttpServletRequest request) {
        Map result = new HashMap<>();
        businessMaterialEntity.setCreatedUserId(getUser(request).getId());
        businessService.saveBusinessMaterial(businessMaterialEntity);
        result.put("state", true);
        // The state:true reply is written only after the save returns; an exception from the save
        // skips the reply entirely.
        try {
            writeJson(response, result);
        } catch (IOException e) {
            Loggers.error(this, e);
        }
    }

    @ResponseBody
    @RequestMapping("/getbusinessMaterials")
    public String getbusinessMaterials(@RequestParam(required = true) Integer businessId) {
        // The empty Integer array is passed as the second filter argument instead of null.
        List<BusinessMaterial> list = businessService.listBusinessMaterial(businessId, new Integer[0]);
        return super.success(list);
    }


    @RequestMapping("/getMaterialRelation")
    public void getMaterialRelation(HttpServletRequest request, HttpServletResponse response, @RequestParam(value = "businessId", required = true) Integer businessId, @RequestParam(value = "businessMaterialId", required = true) Integer businessMaterialId,@RequestParam(value = "categoryId", required = true) Integer categoryId){
        // Templates are loaded per material and relations per business and category. Every
        // relation is then scanned once for each template.
        List<Map<String, Object>>  materialTemplates =businessService.getMaterialTemplateAsMap(businessMaterialId);
        List<Map<String,Object>> materialRelations=businessService.getMaterialRelationAsMap(businessId,categoryId);
        for (Map materialTemplate:materialTemplates)
        {
            // Tags each top-level node as a target so the client can tell it from the source
            // relations nested under it.
            materialTemplate.put("relationtype","target");
            LoadMaterialRelation(materialTemplate,materialRelations);
        }
        try {
            writeJson(response, materialTemplates);
        } catch (IOException e) {
            Loggers.error(this, e);
        }
    }
    /**
     * Attaches to one template the relations that point at it. The relation maps are modified in
     * place, and each matching map is placed into the template's children list.
     */
    private void LoadMaterialRelation(Map  materialTemplate,List<Map<String,Object>> materialRelations){
        List<Map<String, Object>> result=new ArrayList<>();
        // A template without an ID counts as 0 and a relation without the key counts as -1. Two
        // records that both lack the field therefore never match each other.
        Integer templateId = MapUtil.getInteger(materialTemplate, "ID",0);
        for(Map<String, Object> materialRelation :materialRelations){
            Integer tid =MapUtil.getIntegerUpperKey(materialRelation,"targetMaterialDirectoryId",-1);
            // Integer.equals compares values, so ids outside -128..127 still match. For example,
            // template ID 7 with relations targeting 7, 7 and 9 gets two children.
            if(tid.equals(templateId))
            {
                materialRelation.put("relationtype","source");
                result.add(materialRelation);
            }
        }
        // Children is always set, to an empty list when nothing matches, so every template node
        // carries the key.
        materialTemplate.put("children",result);
    }

    @RequestMapping("/saveMaterialRelation")
    public void saveMaterialRelation( HttpServletRequest request, HttpServletResponse response,@RequestParam("jsonString") String jsonString){
       // Parses with fastjson into the concrete entity class, because the MaterialRelation type
       // itself is not used as the parse target.
       MaterialRelation materialRelation= JSON.parseObject(jsonString,MaterialRelationEntity.class);
       // The variable is reassigned to the service's returned value, so the reply reflects what
       // the save produced.
       materialRelation= businessService.saveMaterialRelation(materialRelation);
       writeOk(response, "保存成功", materialRelation);
    }

    @RequestMapping("/deleteMaterialRelation")
    public void deleteMaterialRelation(HttpServletRequest request, HttpServletResponse response,@RequestParam("materialRelationId") Integer materialRelationId){
         // The reply reports state true with the message the service returns, so the outcome text
         // comes from the service rather than from this method.
         String msg= businessService.deleteMaterialRelation(materialRelationId);
        Map result = new HashMap<>();
        result.put("state", true);
        result.put("message", msg);
        try {
            writeJson(response, result);
        } catch (IOException e) {
            Loggers.error(this, e);
        }
    }

    @RequestMapping("/deletebusinessMaterial")
    public void deletebusinessMaterial(HttpServletRequest request, HttpServletResponse response,@RequestParam("businessMaterialId") Integer businessMaterialId){
      // The reply is always the fixed success message; it is written only if the delete returns
      // without throwing.
      businessService.deleteBusinesssMaterial(businessMaterialId);
        Map result = new HashMap<>();
        result.put("state", true);
        result.put("message", "删除成功！");
        try {
            writeJson(response, result);
        } catch (IOException e) {
            Loggers.error(this, e);
        }
    }

    @RequestMapping("/copy")
    public void copy(HttpServletRequest request, HttpServletResponse response,@RequestParam("businessMaterialId") Integer businessMaterialId){
        // Copies by material id only and sends back no id for the copy, just a fixed success
        // message.
        businessService.copyBusinessMaterial(businessMaterialId);
        Map result = new HashMap<>();
        result.put("state", true);
        result.put("message", "复制成功！");
        try {
            writeJson(response, result);
        } catch (IOException e) {
            Loggers.error(this, e);
        }
    }

}
