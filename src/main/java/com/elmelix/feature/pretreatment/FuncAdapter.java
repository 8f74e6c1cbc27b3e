/*
 * Names the pipeline step type: a Function from a data map to a data map.
 */
package com.elmelix.feature.pretreatment;

import java.util.Map;

public interface FuncAdapter extends Function<Map<String, Object>, Map<String, Object>> {

}
