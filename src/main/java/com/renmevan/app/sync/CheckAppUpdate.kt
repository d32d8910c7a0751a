package com.renmevan.app.sync
