// Server stand-in: one path's handler.
package server;

public interface Route {
    Reply handle(Req req) throws Exception;
}
