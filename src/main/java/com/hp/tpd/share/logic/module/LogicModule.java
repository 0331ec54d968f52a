package com.hp.tpd.share.logic.module;

/**
 * A module of logic that the host looks up with
 * {@link com.hp.tpd.share.ServerResource#getLogicModule(ApiVersion, Class)}.
 */
public interface LogicModule {
}
