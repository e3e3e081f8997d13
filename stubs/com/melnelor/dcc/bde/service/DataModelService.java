/* Stand-in for the platform's data-model module (dcc): lists the data models. */
package com.melnelor.dcc.bde.service;

import com.melnelor.bdf.base.data.HibernateDao;
import com.melnelor.dcc.bde.entity.model.DataModel;

import java.util.List;

import javax.annotation.Resource;

import org.hibernate.criterion.Order;
import org.springframework.stereotype.Service;

@Service("dataModelService")
public class DataModelService {
	@Resource
	private HibernateDao baseDao;

	public List<DataModel> listDataModels() {
		return baseDao.criteria(DataModel.class, null, Order.asc("id"));
	}
}
