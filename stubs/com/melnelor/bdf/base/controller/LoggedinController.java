/*
 * Stand-in for the platform's base framework (bdf) and its sign-in: a session's first request is
 * signed in as the user of the setting login.user.id, in the realms of login.user.realms.
 */
package com.melnelor.bdf.base.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.melnelor.bdf.base.result.Result;
import com.melnelor.bdf.base.session.SessionContent;
import com.melnelor.bdf.util.format.Parse;
import com.melnelor.bdf.util.log.Loggers;
import com.melnelor.bdf.util.properties.GlobalProperties;
import com.melnelor.bdf.util.string.StringUtil;
import com.melnelor.dcc.security.api.account.UserDTO;
import com.melnelor.dcc.security.api.authorization.RealmDTO;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public abstract class LoggedinController {
	private static final String SESSION_KEY = SessionContent.class.getName();

	protected SessionContent getSessionContent(HttpServletRequest request) {
		HttpSession session = request.getSession();
		SessionContent content = (SessionContent) session.getAttribute(SESSION_KEY);
		if (content == null) {
			content = new SessionContent(new UserDTO(Parse.getInteger(GlobalProperties.getProperty("login.user.id", null), null)));
			for (String guid : GlobalProperties.getProperty("login.user.realms", "").split(",")) {
				if (!StringUtil.isEmpty(guid.trim())) {
					content.getRealmDTOS().add(new RealmDTO(guid.trim()));
				}
			}
			session.setAttribute(SESSION_KEY, content);
		}
		return content;
	}

	protected UserDTO getUser(HttpServletRequest request) {
		return getSessionContent(request).getUser();
	}

	protected String success() {
		return success(null);
	}

	protected String success(Object data) {
		return toJson(new Result(true, null, data));
	}

	protected void writeJson(HttpServletResponse response, Object data) throws IOException {
		response.setContentType("application/json;charset=UTF-8");
		response.getWriter().write(toJson(data));
	}

	protected void write(HttpServletResponse response, String text) throws IOException {
		response.setContentType("text/plain;charset=UTF-8");
		response.getWriter().write(text);
	}

	protected void writeOk(HttpServletResponse response, String msg) {
		writeOk(response, msg, null);
	}

	protected void writeOk(HttpServletResponse response, String msg, Object data) {
		writeResult(response, new Result(true, msg, data));
	}

	protected void writeError(HttpServletResponse response, String msg) {
		writeResult(response, new Result(false, msg, null));
	}

	private void writeResult(HttpServletResponse response, Result result) {
		try {
			writeJson(response, result);
		} catch (IOException e) {
			Loggers.error(this, e);
		}
	}

	private static String toJson(Object data) {
		return JSON.toJSONString(data, SerializerFeature.DisableCircularReferenceDetect);
	}
}
