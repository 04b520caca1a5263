package com.alrevio.lumibooks.data.local

import android.content.Context

class WebdavTokenStore(
    private val context: Context,
)
