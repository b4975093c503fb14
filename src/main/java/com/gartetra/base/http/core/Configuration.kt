package com.gartetra.base.http.core

/**
 * Settings handed to Machine.init. The base URL and the token are read from AppSmartSettings on
 * each call, so nothing more is configured here.
 */
class Configuration
