package com.alrevio.lumibooks

import android.app.Application

class EBookReaderApp : Application()
