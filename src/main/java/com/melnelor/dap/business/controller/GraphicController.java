/*
 * Builds and edits a two-level tree of graph-and-text configuration. Data models form the top
 * level, and graph metadata entries sit beneath the model they reference. getGraphic loads every
 * data model and every metadata entry; ConvertTo then emits one map per model, and loadChildren
 * picks out that model's entries by comparing ids as strings. Save and delete go straight to
 * BusinessPubService.
 */
package com.melnelor.dap.business.controller;

import com.melnelor.bdf.base.controller.LoggedinController;
import com.melnelor.bdf.base.result.Result;
import com.melnelor.dap.business.dto.GraphMetadataDTO;
import com.melnelor.dap.business.pubService.BusinessPubService;
import com.melnelor.dcc.bde.entity.model.DataModel;
import com.melnelor.dcc.bde.service.DataModelService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = {"API-DCC-图文配置"})
@RestController
@RequestMapping(BusinessRestURL.V1)
public class GraphicController extends LoggedinController {

    @Resource
    BusinessPubService businessPubService;

    @Resource
    DataModelService dataModelService;

    /**
     * 获取图文配置树
     */
    @ApiOperation(value = "获取：图文配置", notes = "getGraphic", httpMethod = "GET")
    @ResponseBody
    @RequestMapping(value = "graphic", method = RequestMethod.GET)
    public String getGraphic() {
        List<DataModel> dataModels = dataModelService.listDataModels();
        List<GraphMetadataDTO> list = businessPubService.getGraphMetadata();
        List<Map<String, Object>> listMap = this.ConvertTo(dataModels, list);
        return success(listMap);
    }

    // Each model map repeats the model name under both modelname and metaDataName and puts the
    // model id in description, next to an isDataModel flag set to true. The children key is added
    // only when the model has at least one entry, so a model with no entries has no children key.
    // Metadata whose data model matches no model id does not appear in the result.
    private List<Map<String, Object>> ConvertTo(List<DataModel> dataModels, List<GraphMetadataDTO> list) {
        List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();
        for (DataModel dataModel : dataModels) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("id", dataModel.getId());
            map.put("modelname", dataModel.getModelname());
            map.put("metaDataName", dataModel.getModelname());
            map.put("description", dataModel.getId());
            map.put("isDataModel", true);
            List<GraphMetadataDTO> children = loadChildren(dataModel.getId(), list);
            if (children.size() > 0) {
                map.put("children", children);
            }
            listMap.add(map);
        }
        return listMap;
    }

    // Scans the full metadata list once per model, so building the tree costs models × entries
    // comparisons. The id is turned into a string before equals, so model id 7 matches "7" but not
    // "07". Each entry must have a non-null data model value.
    private List<GraphMetadataDTO> loadChildren(Integer id, List<GraphMetadataDTO> list) {
        List<GraphMetadataDTO> children = new ArrayList<GraphMetadataDTO>();
        for (GraphMetadataDTO graphMetadataDTO : list) {
            if (graphMetadataDTO.getDataModel().equals(id.toString())) {
                children.add(graphMetadataDTO);
            }
        }
        return children;
    }

    /**
     * 保存图文配置
     */
    @ApiOperation(value = "保存：图文配置", notes = "saveGraphic", httpMethod = "POST")
    @ResponseBody
    @RequestMapping(value = "graphic/save", method = RequestMethod.POST)
    public String saveGraphic(@ApiParam(value = "业务类型", required = true) @RequestBody GraphMetadataDTO graphMetadataDTO) {
        // The DTO returned by the service replaces the request body, so the response shows what
        // the service returned.
        graphMetadataDTO = businessPubService.saveGraphMetadataDTO(graphMetadataDTO);
        return success(graphMetadataDTO);
    }

    /**
     * 删除图文配置
     */
    @ApiOperation(value = "删除：图文配置", notes = "deleteGraphic", response = Result.class)
    @ResponseBody
    @RequestMapping(value = "graphic/{id}/delete", method = RequestMethod.POST)
    public String deleteGraphic(@ApiParam(value = "图文配置ID", required = true) @PathVariable(value = "id", required = true) Integer id) {
        // Answers true once the service call returns; if the delete throws, the exception
        // propagates instead.
        businessPubService.deleteGraphMetadataDTO(id);
        return success(true);
    }
}
