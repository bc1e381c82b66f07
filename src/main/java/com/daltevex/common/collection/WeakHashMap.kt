package com.daltevex.common.collection
