package app.config

/** Base of the app's server settings objects (`app.network.ServerConfig`). */
abstract class BaseConfig
