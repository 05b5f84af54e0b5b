package com.ralbelio.cleanmasternew.lock.model;

public enum LockStage {
    Introduction
}
