package com.zennerel.app.api.models

/**
 * The panel's server_info block. Sign-in reads nothing from it, so it holds no fields.
 */
class ServerInfo
