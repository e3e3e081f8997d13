/*
 * Starts the whole application for its subclasses, with MockMvc, and gives them request, JSON and
 * persistence helpers. Every request goes through the same mock session, so anything an endpoint
 * stores in the session carries over to later requests in the same test. Entities saved through
 * save and rows changed through sql share the test's transaction, so their changes are visible to
 * the endpoints called afterwards.
 */
package com.melnelor.dap.business.controller;

import com.jayway.jsonpath.JsonPath;
import com.melnelor.bdf.base.data.HibernateDao;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;
import org.springframework.transaction.annotation.Transactional;

/**
 * The whole application on an in-memory database; each test runs in a transaction that is rolled
 * back, signed in as user 7 in realm-a.
 */
@SpringBootTest(properties = {"spring.datasource.url=jdbc:h2:mem:business;DB_CLOSE_DELAY=-1", "bpm.dir=target/test-bpm",
		"login.user.id=7", "login.user.realms=realm-a"})
@AutoConfigureMockMvc
@Transactional
public abstract class ControllerTest {
	@Autowired
	protected MockMvc mvc;

	@Autowired
	protected HibernateDao baseDao;

	@PersistenceContext
	protected EntityManager entityManager;

	// JUnit Jupiter creates a new test instance for each test method by default, so each test
	// starts with a fresh session.
	protected MockHttpSession session = new MockHttpSession();

	// The uriVars fill URI template variables such as {json}. The response body is returned
	// whatever its status code.
	protected String get(String url, Object... uriVars) throws Exception {
		return mvc.perform(MockMvcRequestBuilders.get(url, uriVars).session(session)).andReturn().getResponse().getContentAsString();
	}

	protected String post(String url) throws Exception {
		return mvc.perform(MockMvcRequestBuilders.post(url).session(session)).andReturn().getResponse().getContentAsString();
	}

	protected String postJson(String url, String json) throws Exception {
		return mvc.perform(MockMvcRequestBuilders.post(url).session(session).contentType(MediaType.APPLICATION_JSON).content(json)).andReturn().getResponse()
				.getContentAsString();
	}

	// The result type is inferred from the caller, so a mismatch between the path's value and the
	// expected type shows up as a ClassCastException at the call site.
	protected static <T> T read(String json, String path) {
		return JsonPath.read(json, path);
	}

	protected <T> T save(T entity) {
		baseDao.save(entity);
		return entity;
	}

	protected void sql(String sql, Object... params) {
		// Flushing first makes the entities saved so far visible to the native statement. JPA
		// parameters start at position 1, so the array's first element binds to position 1.
		entityManager.flush();
		Query query = entityManager.createNativeQuery(sql);
		for (int i = 0; i < params.length; i++) {
			query.setParameter(i + 1, params[i]);
		}
		query.executeUpdate();
	}
}
