package mallserver;

import java.util.Map;

/** One server command ("cmd"): reads the request, answers a map (see {@link Answer}). */
@FunctionalInterface
public interface Command {
    Map<String, Object> run(Req req) throws Exception;
}
