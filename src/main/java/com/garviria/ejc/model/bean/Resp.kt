package com.garviria.ejc.model.bean
