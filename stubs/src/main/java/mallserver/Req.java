package mallserver;

import java.util.Map;

/** One decrypted request: its params (the app sends every value as a string) and uploaded files. */
public final class Req {

    private final Map<String, Object> params;
    private final Map<String, byte[]> files;
    private final Map<String, String> fileNames;
    private final MallServer server;

    Req(Map<String, Object> params, Map<String, byte[]> files, Map<String, String> fileNames, MallServer server) {
        this.params = params;
        this.files = files;
        this.fileNames = fileNames;
        this.server = server;
    }

    /** The param as a string, null if absent. */
    public String get(String key) {
        return Store.str(params.get(key));
    }

    /** The param as an int, 0 if absent, blank or not a number ("2.0" gives 2). */
    public int getInt(String key) {
        String s = get(key);
        if (s == null || s.trim().isEmpty()) return 0;
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** All params, "cmd" included. */
    public Map<String, Object> params() {
        return params;
    }

    /** Uploaded file parts: form field name → bytes. */
    public Map<String, byte[]> files() {
        return files;
    }

    /** Uploaded file parts: form field name → the file name the app sent. */
    public Map<String, String> fileNames() {
        return fileNames;
    }

    public Store store() {
        return server.store();
    }

    public MallServer server() {
        return server;
    }
}
