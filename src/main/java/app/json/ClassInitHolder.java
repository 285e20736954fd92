/*
 * Holds a shared JsonParser; initializing the interface also runs prepare, building one JsonInfo.
 */
package app.json;

import jsonparser.JsonParser;
import jsonutil.JsonInfo;

public interface ClassInitHolder {
	JsonParser SHARED = new JsonParser();
	boolean ready = prepare();

	static boolean prepare() {
		new JsonInfo(" ");
		return true;
	}
}
