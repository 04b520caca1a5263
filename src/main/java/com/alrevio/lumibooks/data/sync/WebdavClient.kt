package com.alrevio.lumibooks.data.sync

class WebdavClient
