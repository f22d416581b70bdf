// Stand-in for the app's backend (test code): one endpoint of the server stand-in.
package com.obvotix.sj.server;

/** One route of {@link StandInServer}: the returned object becomes {@code data} of {code:0,msg:"success",data}. */
public interface Endpoint {
    Object handle(Call call) throws ApiError;
}
