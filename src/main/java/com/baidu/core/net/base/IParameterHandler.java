/*
 * Contract for filling a caller-supplied parameter map through build.
 */
package com.baidu.core.net.base;

import java.util.HashMap;

public interface IParameterHandler {
	public void build(HashMap<String, Object> params);
}
